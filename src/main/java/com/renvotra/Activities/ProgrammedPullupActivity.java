/*
 * Shows the scheduled pull-ups of one ad, whose id and title come from the launching intent, and
 * reloads the list whenever a fragment of this screen detaches. onCreate builds a Retrofit service
 * over a configured OkHttp client, wires the add button to ProgrammedPullupFragment and loads
 * once. loadPullups then fetches the list and puts in a fresh ProgrammedPullupAdapter each time.
 * The ad id stays a String and is parsed to an int on every load.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotra.Adapters.ProgrammedPullupAdapter;
import com.renvotra.Fragments.ProgrammedPullupFragment;
import com.renvotra.Model.ProgrammedPullupItem;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Les remontees programmees d'une annonce, et l'ajout d'une remontee par ProgrammedPullupFragment.
 */
public class ProgrammedPullupActivity extends BaseActivity {

    RecyclerView rvPullups;
    ProgressBar pbar;
    /**
     * Retrofit service built once in onCreate; loadPullups needs it set, so it must not run before
     * that point.
     */
    JsonServices js;
    String idAnnonce, titre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programmed_pullup_layout);
        setUpToolBar();
        // The ad id comes as a String under "id", its title under "titre".
        idAnnonce = getIntent().getStringExtra("id");
        titre = getIntent().getStringExtra("titre");
        setTitle(titre);

        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        // Set after configureClient, so the client ends with 60-second connect and read timeouts
        // whatever that call applied.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        // Gson skips every field declared in RealmObject itself, so models extending it map only
        // their own fields; the quoted 'Z' in the date pattern is a literal letter, not a zone.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass().equals(RealmObject.class);}
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;}})
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();
        js = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson)).build().create(JsonServices.class);

        rvPullups = (RecyclerView) findViewById(R.id.rvProgrammedPullup);
        rvPullups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pbar = (ProgressBar) findViewById(R.id.pbar);

        findViewById(R.id.fabAddPullup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the dialog the same id and title this screen was opened with.
                ProgrammedPullupFragment.newInstance(idAnnonce, titre)
                        .show(getSupportFragmentManager(), "programmedPullup");
            }
        });
        // The dialog closes itself once the server took the new pull-up: the list is then reloaded.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                loadPullups();
            }
        }, false);

        loadPullups();
    }

    private void loadPullups() {
        if (Helper.isInternetConnected(this)) {
            pbar.setVisibility(View.VISIBLE);
            // getProgrammePullup takes the ad id as an int.
            js.getProgrammePullup(Integer.parseInt(idAnnonce), new Callback<List<ProgrammedPullupItem>>() {
                @Override
                public void success(List<ProgrammedPullupItem> items, Response response) {
                    pbar.setVisibility(View.GONE);
                    // Each success replaces the adapter, so the list shows the latest server
                    // answer; an empty answer leaves an empty view.
                    rvPullups.setAdapter(new ProgrammedPullupAdapter(ProgrammedPullupActivity.this, items));
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure only the progress bar goes; the previous list, if any, stays on
                    // screen.
                    pbar.setVisibility(View.GONE);
                    error.printStackTrace();
                }
            });
        } else
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
    }
}
