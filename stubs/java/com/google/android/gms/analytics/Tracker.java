// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android, part of
// Google Play services; no public registry serves it). Only what the app calls, plus getHits()
// so a test can read what was sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit it is sent, in order, instead of sending it.
 */
public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    /**
     * The screen name is added to every hit sent after this call.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        hits.add(hit);
    }

    /**
     * The hits sent so far (each as built by HitBuilders, plus "screenName" once one is set).
     */
    public List<Map<String, String>> getHits() {
        return hits;
    }
}
