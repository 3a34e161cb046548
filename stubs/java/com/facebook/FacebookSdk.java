// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK; the app's version is not served by
// a registry we use). Only what the app calls.
package com.facebook;

import android.content.Context;

/**
 * Needs no initialisation call: the app never makes one.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The running Application, as android.app.ActivityThread knows it.
     */
    public static Context getApplicationContext() {
        // Works without initialisation, unlike the SDK, which throws until it is initialised.
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
