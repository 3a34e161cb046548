// Stand-in for com.facebook.CallbackManager (Facebook Android SDK; the app's version is not served
// by a registry we use). Only what the app calls.
package com.facebook;

import android.content.Intent;

/**
 * Login results are reported straight to the registered callback (see LoginManager), not through
 * an activity result, so no activity result is ever this manager's.
 */
public interface CallbackManager {

    /**
     * @return whether the result was a Facebook one; never, here
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false here. The SDK's manager returns true for its own login results.
                    return false;
                }
            };
        }
    }
}
