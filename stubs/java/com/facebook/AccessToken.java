// Stand-in for com.facebook.AccessToken (Facebook Android SDK; the app's version is not served by
// a registry we use). Only what the app calls, plus what LoginManager needs to set the session.
package com.facebook;

/**
 * A token granted to one account. It also carries that account's name and e-mail, which the
 * Graph "me" request (GraphRequest) answers with.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    final String userId;
    final String name;
    final String email;

    public AccessToken(String token, String userId, String name, String email) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    /**
     * The token of the current session, or null when logged out.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
