/*
 * Shows an ad's images in a swipeable pager with a "current / total" indicator. onCreate builds
 * the Retrofit client, finds the views and reads the ad id and main image URL from the extras.
 * When the device is connected, it then asks the service for the ad's image URLs. A JSON array
 * reply becomes the URL list with the main image put first, and that list is handed to
 * GalleryAdapter. The pager listener keeps the indicator in step with the selected page, and the
 * close button finishes the activity.
 */
package com.renvotra.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvotra.Adapters.GalleryAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class GallerieActivity extends Activity {
    private ViewPager pager;
    private GalleryAdapter gadapter;
    private TextView tvIndicator;
    private ImageButton closeButton;

    // local members
    private String idAnnonce;
    /**
     * URL of the main image, passed in the "imgUrl" extra and shown as the first page.
     */
    private String imgPrincipale;

    // list of urls
    private List<String> urls;

    /**
     * Set once in initUIComponents; the request in onCreate relies on it being ready.
     */
    private JsonServices js;
    private Gson gson;

    // local components
    private RenvoTra ed;
    // UA tracker
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallerielayout);
        // Must run after setContentView, since it looks the views up, and before the request
        // below, which uses js and gson created there.
        this.initUIComponents();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idAnnonce = extras.getString("idAnnonce");
            imgPrincipale = extras.getString("imgUrl");
        }

        // Check if the phone is connected
        // If it is we display the ImageList
        if (Helper.isInternetConnected(this)) {
            // Without a connection nothing is requested, and the pager stays empty with no
            // message.
            js.getAdImages(idAnnonce, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    // An object reply is only logged, leaving the pager empty; only an array fills
                    // it.
                    if (jsonElement.isJsonObject()) {
                        Log.i("Return Type", "JsonObject " + jsonElement.getAsJsonObject().toString());
                    }
                    if (jsonElement.isJsonArray()) {
                        urls = gson.fromJson(jsonElement.getAsJsonArray().toString(), new TypeToken<List<String>>(){}.getType());
                        // If Gson reads the reply as null, an empty list is used so the main image
                        // can still be added.
                        if (urls == null) {
                            urls = new ArrayList<String>();
                        }
                        // The main image goes to index 0, so three URLs from the server give four
                        // pages and an indicator starting at "1 / 4".
                        urls.add(0, imgPrincipale);
                        gadapter = new GalleryAdapter(urls, GallerieActivity.this);
                        pager.setAdapter(gadapter);
                        pager.setOnPageChangeListener(new GalleryPagerChangedListener());
                        tvIndicator.setText(String.format("%d / %d", 1, urls.size()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i("Retrofit error", "Error");
                    // Any request failure is reported with the no-internet string, whatever its
                    // cause.
                    Toast.makeText(GallerieActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initUIComponents() {
        ed = (RenvoTra)getApplicationContext();
        mTracker = ed.getDefaultTracker();

        OkHttpClient client = new OkHttpClient();
        // Timeouts of one minute for connecting and reading. This client is not passed through
        // Helper.configureClient as in the sign-in screen.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        gson  = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return (f.getDeclaringClass().equals(RealmObject.class));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return (false);
                    }
                })
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();

        js = new RestAdapter.Builder().setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build().create(JsonServices.class);
        pager = (ViewPager)findViewById(R.id.pager);

        tvIndicator = (TextView)findViewById(R.id.tvPosIndicator);
        closeButton = (ImageButton)findViewById(R.id.btCloseGallery);
        // we close the activity
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GallerieActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    // UA
    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is set on the shared tracker before the hit, so the screen view is
        // recorded under this name.
        mTracker.setScreenName("GallerieActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*********************************************************************************************
     *
     * Listener updating the position indicator when the pager page changes
     *
     ********************************************************************************************/
    class GalleryPagerChangedListener extends ViewPager.SimpleOnPageChangeListener {

        // last seen page position
        private int currentPage;

        /**
         * ViewPager positions are zero-based, so position 2 in a list of five URLs shows "3 / 5".
         * The listener reads urls from the activity, which is filled before the listener is
         * attached.
         */
        @Override
        public void onPageSelected(int position) {
            // we store the current page
            this.currentPage = position;
            // update the indicator text
            tvIndicator.setText(String.format("%d / %d", position + 1, urls.size()));
        }

        /**
         * Returns the last selected ViewPager position
         */
        public int getCurrentPage() {
            return this.currentPage;
        }
    }

}
