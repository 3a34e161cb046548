// Stand-in for com.google.android.gms.auth.GooglePlayServicesAvailabilityException (Google Play
// services auth; no public registry serves it). Only what the app calls.
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Google Play services are missing, old or disabled; the status code tells which.
 */
public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
