/*
 * Shows the signed-in member's favorite ads in a list and stores them in Realm. onCreate opens
 * Realm, builds the REST service and finds the views in initUIComponents, then starts loadWishList
 * only when the device is online and a user is signed in. The request is asynchronous, and its
 * callback hides the progress bar, binds the list and writes the ads to Realm in a single
 * transaction. When the device is offline, only a toast is shown.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotra.Adapters.AnnonceAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Liste des annonces favorites du membre connecté ; les annonces reçues sont gardées dans Realm,
 * où l'écran de détails les lit.
 */
public class MyFavoriteAdsActivity extends BaseActivity {

    /**
     * Holds the last list returned by getWishList, and stays null until a call succeeds with a
     * body.
     */
    private List<Annonce> favoriteAds;
    private AnnonceAdapter annAdapter;
    private ProgressBar pBar;
    private ListView lvAnnonces;
    private JsonServices js;
    private RenvoTra ed;
    /**
     * Opened in onCreate. It is written from the Retrofit callback, which Retrofit 1 delivers on
     * Android's main thread, the same thread that opened it.
     */
    private Realm realm;
    /**
     * Read once in onCreate. When it is null, no request is made and the list stays empty.
     */
    private Utilisateur u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfavoriteads_layout);
        // Realm has to be open before loadWishList runs, because its success callback writes to
        // this instance.
        realm = Realm.getInstance(this);
        setUpToolBar();
        // Has to run before loadWishList, which uses js and pBar set here.
        initUIComponents();
        ed = (RenvoTra) getApplicationContext();
        u = ed.getCurrentUser();

        // When the device is online but no user is signed in, nothing is loaded and no message is
        // shown.
        if (Helper.isInternetConnected(this)) {
            if (u != null) loadWishList();
        } else {
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    private void initUIComponents() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // The exclusion skips only fields declared by RealmObject itself, so Realm's base-class
        // internals are not mapped. The quoted 'Z' in the date pattern is literal text, so no zone
        // is read from it.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();

        js = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build()
                .create(JsonServices.class);

        lvAnnonces = (ListView) findViewById(R.id.lvFavoriteAds);
        pBar = (ProgressBar) findViewById(R.id.pbar);
    }

    private void loadWishList() {
        pBar.setVisibility(View.VISIBLE);
        // The service takes the member id as a String, so the int id is converted here.
        js.getWishList(String.valueOf(u.getIdUser()), new Callback<List<Annonce>>() {
            @Override
            public void success(List<Annonce> annonces, Response response) {
                pBar.setVisibility(View.GONE);
                favoriteAds = annonces;
                // A null body leaves the list unset and writes nothing to Realm.
                if (favoriteAds != null) {
                    annAdapter = new AnnonceAdapter(MyFavoriteAdsActivity.this, R.layout.main_ad_item, favoriteAds);
                    lvAnnonces.setAdapter(annAdapter);

                    realm.beginTransaction();
                    // Ads are matched on their primary key, so ads already stored are overwritten
                    // and new ones are added.
                    realm.copyToRealmOrUpdate(favoriteAds);
                    realm.commitTransaction();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged, and the list stays as it was.
                pBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }
}
