/*
 * Builds one multipart/related request from the ad's title and description as JSON metadata plus
 * the video streamed from the content resolver, and posts it under the bearer token. The "id" from
 * a successful reply then goes, with flagId, to updateYtVideo through a Retrofit RestAdapter that
 * reuses the same OkHttp client. A refused upload or an I/O failure is only logged, and the method
 * returns before the server is called. The server call's outcome reaches only the log, never the
 * caller.
 */
package com.renvotra.UIHelpers.youtube;

import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.renvotra.Model.Annonce;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Uploads the video of a posted ad to the video site with the access token the server handed out,
 * then gives the new video id to the server for that ad (flagId). Blocks, so callers run it off the
 * main thread.
 */
public class UploadVideo {

    /**
     * Base of the video site's upload endpoint; the system property "renvotra.videoUpload" points it
     * elsewhere (the backend replacement).
     */
    static final String UPLOADBASE = System.getProperty("renvotra.videoUpload", "https://www.googleapis.com");
    /**
     * uploadType=multipart asks for metadata and media in one body, and part=snippet,status names
     * the two objects the metadata part carries.
     */
    static final String UPLOADURL = UPLOADBASE + "/upload/youtube/v3/videos?uploadType=multipart&part=snippet,status";
    private static final String TAG = "UploadVideo";

    /**
     * Reads the title and description from the ad and passes everything else to the overload
     * below.
     */
    public static void intitUpload(AppCompatActivity act, String accessToken, String videoUri, Annonce ad, String flagId) {
        intitUpload(act, accessToken, videoUri, ad.getTitreAnn(), ad.getLibAnn(), flagId);
    }

    public static void intitUpload(final Context ctx, String token, String videoUri, String adTitle, String adDesc, String flagId) {
        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        // The same client later carries the server call, so that call also gets these 60-second
        // connect and read limits.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        final Uri uri = Uri.parse(videoUri);
        final String type = ctx.getContentResolver().getType(uri);

        // The video's title and description are the ad's.
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", adTitle);
        snippet.addProperty("description", adDesc);
        JsonObject status = new JsonObject();
        // Every upload is published as public.
        status.addProperty("privacyStatus", "public");
        JsonObject metadata = new JsonObject();
        metadata.add("snippet", snippet);
        metadata.add("status", status);

        // The video is streamed from the content resolver, never held whole in memory.
        RequestBody video = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type != null ? type : "video/*");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The stream is opened inside writeTo, so each write of the body reads the file
                // from its start, and the finally closes it even when the copy throws.
                Source source = Okio.source(ctx.getContentResolver().openInputStream(uri));
                try {
                    sink.writeAll(source);
                } finally {
                    source.close();
                }
            }
        };

        // The metadata part is added before the video part.
        RequestBody body = new MultipartBuilder().type(MediaType.parse("multipart/related"))
                .addPart(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), metadata.toString()))
                .addPart(video)
                .build();
        Request request = new Request.Builder().url(UPLOADURL)
                .header("Authorization", "Bearer " + token)
                .post(body)
                .build();

        String videoId;
        try {
            com.squareup.okhttp.Response response = client.newCall(request).execute();
            // The body is read before the status check so that a refusal's reply text can be
            // logged.
            String reply = response.body().string();
            if (!response.isSuccessful()) {
                Log.e(TAG, "Upload refused: " + reply);
                return;
            }
            // A successful reply is a JSON object whose "id" field holds the new video's id.
            videoId = new JsonParser().parse(reply).getAsJsonObject().get("id").getAsString();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Skips the fields declared by RealmObject itself, so models extending it convert through
        // their own fields only; the quoted 'Z' in the date pattern is a literal letter, not a
        // zone offset.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (f.getDeclaringClass() == RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new UserTypeAdapterFactory()).setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        JsonServices js = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson)).build().create(JsonServices.class);

        // Retrofit runs this call asynchronously and hands its result to the callback.
        js.updateYtVideo(flagId, videoId, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Log.i(TAG, "Video attached: " + jsonElement);
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }
}
