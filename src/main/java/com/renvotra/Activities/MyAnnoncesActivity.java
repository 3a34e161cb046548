package com.renvotra.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.renvotra.Adapters.MyAdsPagerAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Les annonces du membre connecte : valides, en attente et expirees, un onglet MyAdsFragment chacune.
 */
public class MyAnnoncesActivity extends BaseActivity {

    private JsonServices js;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_annonces_layout);
        setUpToolBar();

        // "idmembre" is put as an int; the pager and its fragments want it as a String.
        String idMembre = String.valueOf(getIntent().getIntExtra("idmembre", 0));
        viewPager = (ViewPager) findViewById(R.id.vpMyAds);
        // Three pages, one per tab title set below; getTabAt(0) to getTabAt(2) rely on this count.
        viewPager.setAdapter(new MyAdsPagerAdapter(getSupportFragmentManager(), 3, idMembre, 0));

        // MyAdsPagerAdapter has no page titles, so the tabs are named here, in the order of tabPos.
        tabLayout = (TabLayout) findViewById(R.id.tabsMyAds);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Valides");
        tabLayout.getTabAt(1).setText("En attente");
        tabLayout.getTabAt(2).setText("Expirées");
    }

    /**
     * Built on first use: the fragments call it from their onCreate, which on a re-creation runs
     * inside super.onCreate, before the rest of this activity's onCreate.
     */
    public JsonServices getJsonServices() {
        if (js == null) {
            OkHttpClient client = new OkHttpClient();
            client = Helper.configureClient(client);
            // Set on the client Helper.configureClient returned, so these 60-second timeouts win
            // over any it set.
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);

            // Fields declared on RealmObject itself are skipped, so only the model's own fields
            // are read or written by Gson.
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
        }
        return js;
    }

    public RenvoTra getEd() {
        return (RenvoTra) getApplication();
    }
}
