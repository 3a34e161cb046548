// Stand-in for com.facebook.GraphResponse (Facebook Android SDK; the app's version is not served
// by a registry we use). The app only receives it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
