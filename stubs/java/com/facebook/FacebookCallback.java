// Stand-in for com.facebook.FacebookCallback (Facebook Android SDK; the app's version is not
// served by a registry we use).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
