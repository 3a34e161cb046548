// Stand-in for com.facebook.login.LoginResult (Facebook Android SDK; the app's version is not
// served by a registry we use). Only what the app calls.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
