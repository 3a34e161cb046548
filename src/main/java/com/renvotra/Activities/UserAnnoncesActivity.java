/*
 * Lists the ads of one author, fetched from the server and saved into the local Realm; the
 * author's id arrives in the starting intent. onCreate opens the Realm, reads the id, builds the
 * Retrofit service and finds the list and progress bar, then calls loadMyAds when a connection is
 * available. The success callback looks the author up in Realm, attaches that user to each ad,
 * fills the list through AnnonceAdapter and writes the ads back in one transaction. onDestroy
 * closes the Realm and sets the field to null, which the callback checks before touching it.
 */
package com.renvotra.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class UserAnnoncesActivity extends BaseActivity {

    private List<Annonce> userAnnonces;
    private int idAuteur;
    private String auteurAnn;
    private String contactAuteur;
    private String typeAuteur;
    private AnnonceAdapter annAdapter;
    private ProgressBar pBar;
    private ListView lvAnnonces;
    private JsonServices js;
    private RenvoTra ed;
    private Tracker mTracker;
    private Realm realm;
    private Utilisateur u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userannonceslayout);
        // The Realm instance is opened here, used from the network callback and closed in
        // onDestroy.
        realm = Realm.getInstance(this);
        setUpToolBar();
        // The intent extras must be read before loadMyAds, which sends idAuteur to the server.
        getIntentExtras();
        // initUIComponents must also run before loadMyAds, since it creates js, pBar and
        // lvAnnonces.
        initUIComponents();


        if (Helper.isInternetConnected(this)) {
            loadMyAds();
        }else {
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // send screennames to analytics
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void initUIComponents() {
        // The tracker comes from the application object; onResume uses it, so this must run during
        // onCreate.
        ed = (RenvoTra) getApplicationContext();
        mTracker = ed.getDefaultTracker();

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // Same Gson setup as for sign-up: RealmObject's own fields are skipped, and dates use a
        // pattern with a literal Z.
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

        lvAnnonces = (ListView) findViewById(R.id.lvOtherAds);
        pBar = (ProgressBar) findViewById(R.id.pbarUserAnnonces);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void getIntentExtras() {
        // getInt returns 0 when the extra is absent, and getExtras returns null when the intent
        // carries no extras at all.
        this.idAuteur = getIntent().getExtras().getInt("idAuteur");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing pairs with the getInstance call in onCreate.
        realm.close();
        realm = null;
    }

    private void loadMyAds() {
        if (Helper.isInternetConnected(this)) {
            pBar.setVisibility(View.VISIBLE);
            js.getMyAds(String.valueOf(idAuteur), "100", "0", new Callback<List<Annonce>>() {
                @Override
                public void success(List<Annonce> annonces, Response response) {
                    // A reply that comes after onDestroy has closed the Realm is dropped.
                    if (realm == null) return;
                    // The author is read from the local Realm, not from the reply. If no user with
                    // this id is stored, u is null and the ads keep whatever user they came with.
                    RealmQuery<Utilisateur> rq = realm.where(Utilisateur.class);
                    rq.equalTo("idUser", idAuteur);
                    u = rq.findFirst();
                    pBar.setVisibility(View.GONE);
                    userAnnonces = annonces;
                    if (userAnnonces != null) {
                        for (Annonce annonce : userAnnonces) {
                            if (u!=null) annonce.setUserAnn(u);
                        }
                        annAdapter = new AnnonceAdapter(UserAnnoncesActivity.this, R.layout.main_ad_item, userAnnonces);
                        lvAnnonces.setAdapter(annAdapter);

                        // The ads are written only after the adapter is set. copyToRealmOrUpdate
                        // replaces stored ads that share a primary key.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(userAnnonces);
                        realm.commitTransaction();
                    } else {
                        // A null list still arrives through success, unlike an error. The list
                        // background is set to white and the same connection message is shown.
                        lvAnnonces.setBackgroundColor(Color.parseColor("#ffffff"));
                        Toast.makeText(UserAnnoncesActivity.this, "Verifiez votre connexion internet et réessayez", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pBar.setVisibility(View.GONE);
                    error.printStackTrace();
                    Toast.makeText(UserAnnoncesActivity.this, "Verifiez votre connexion internet et réessayez", Toast.LENGTH_LONG).show();
                }
            });
        }else {
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }
}
