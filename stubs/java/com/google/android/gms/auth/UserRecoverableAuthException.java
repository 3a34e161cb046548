// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (Google Play services
// auth; no public registry serves it). Only what the app calls.
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * An auth failure the user can fix through the intent it carries.
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
