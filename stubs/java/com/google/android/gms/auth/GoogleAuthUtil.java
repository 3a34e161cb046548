// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Google Play services auth; no public
// registry serves it). Only what the app calls.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * There is no Google account here, so no token is ever given: the app then uses the token its
 * own server gives.
 */
public class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        throw new GoogleAuthException("No Google account for " + accountName);
    }
}
