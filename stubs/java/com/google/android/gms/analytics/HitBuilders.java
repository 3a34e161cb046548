// Stand-in for com.google.android.gms.analytics.HitBuilders (Google Analytics for Android, part of
// Google Play services; no public registry serves it). Only what the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps a Tracker is sent.
 */
public class HitBuilders {

    /**
     * A screen view: {hitType=screenview}.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // These keys differ from the library's, which uses measurement-protocol names such as
            // "&t".
            hit.put("hitType", "screenview");
            return hit;
        }
    }

    /**
     * An event: {hitType=event, category, action, label}.
     */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
