// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android,
// part of Google Play services; no public registry serves it). Only what the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers. Nothing is sent anywhere: each tracker keeps its hits in memory.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param configResId the tracker configuration (an xml resource); not read here
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
