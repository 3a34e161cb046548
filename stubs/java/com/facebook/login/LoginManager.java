// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK; the app's version is not
// served by a registry we use). Only what the app calls, plus logOut() and the test hook
// setAccount(). No Facebook app or network is used.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.UUID;

/**
 * A login reports at once to the registered callback: onCancel when no account is signed in on
 * this device (the default), otherwise onSuccess with a new token for that account, which then
 * becomes the current session (AccessToken and Profile).
 */
public class LoginManager {
    private static LoginManager instance;

    private static String accountId;
    private static String accountFirstName;
    private static String accountLastName;
    private static String accountEmail;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Test hook: the Facebook account signed in on this device; a null id means none. Any current
     * session is dropped.
     */
    public static void setAccount(String id, String firstName, String lastName, String email) {
        accountId = id;
        accountFirstName = firstName;
        accountLastName = lastName;
        accountEmail = email;
        getInstance().logOut();
    }

    /**
     * The callback the next logins report to.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Reports at once, with no login screen, where the SDK starts Facebook's login activity. The
     * activity and the permissions are ignored.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (accountId == null) {
            if (callback != null) callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), accountId,
                accountFirstName + " " + accountLastName, accountEmail);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(accountId, accountFirstName, accountLastName));
        if (callback != null) callback.onSuccess(new LoginResult(token));
    }

    /**
     * Ends the current session: AccessToken and Profile current become null.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
