// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services; no
// public registry serves it). Only what the app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * A dialog telling that Google Play services are not available (error code errorCode).
     * requestCode is not used: the dialog offers no fix.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services unavailable (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
