// Stand-in for com.facebook.GraphRequest (Facebook Android SDK; the app's version is not served by
// a registry we use). Only the "me" request the app makes; no network is used.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request answers, on the main looper, with the fields asked for (parameter "fields",
 * default "id,name") that the token's account has: id, name, email.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * No network request: the answer is built from the token's own fields, where the SDK queries
     * the Graph API.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        try {
            if (fields.contains("id")) me.put("id", accessToken.userId);
            if (fields.contains("name")) me.put("name", accessToken.name);
            if (fields.contains("email")) me.put("email", accessToken.email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
