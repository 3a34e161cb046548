/*
 * Shows the current user's history as a vertical list fetched from the web service. onCreate
 * builds a Retrofit service on an OkHttp client with 60-second timeouts and a Gson that skips
 * fields declared on RealmObject and parses one fixed date pattern, then binds the views and reads
 * the current user from the application object. Each time the screen becomes visible, onStart
 * checks connectivity and, if a user is set, shows the progress bar and requests the history
 * asynchronously. The callback either puts a new adapter over the returned list or shows a toast,
 * and hides the bar in both cases.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotra.Adapters.HistoryAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.History;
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
 * Permet d'afficher l'historique de l'utilisateur courant
 */
public class HistoryActivity extends BaseActivity {

    RecyclerView   rvHistory;
    ProgressBar    pbar;
    JsonServices   js;
    LinearLayoutManager lm;
    HistoryAdapter      adapter;
    RenvoTra          ed;
    /**
     * Read only once in onCreate, so a user set on the application after this activity was created
     * is not seen here.
     */
    Utilisateur         u;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setUpToolBar();
        OkHttpClient client = new OkHttpClient();
        // Connect and read each get 60 seconds, so a slow server only triggers the failure toast
        // after that long.
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        //configuration du client GSon
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Drops fields declared by RealmObject itself, so only the model classes' own
                // fields are mapped to and from JSON.
                return f.getDeclaringClass().equals(RealmObject.class);}
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; filtering happens only per field.
                return false;}})
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();
        //configuration du client Retrofit
        js  = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson)).build().create(JsonServices.class);
        // Must run before onStart, because the request callbacks use rvHistory and pbar.
        initUIComponents();
        // The cast only succeeds if the application class is RenvoTra; otherwise it throws
        // ClassCastException.
        ed  = (RenvoTra) getApplicationContext();
        u   = ed.getCurrentUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(Helper.isInternetConnected(this)){
            // With no current user, no request is made and nothing is shown, not even a message.
            if(u != null){
                pbar.setVisibility(View.VISIBLE);
                // Retrofit 1 delivers these callbacks on Android's main thread, so they can touch
                // the views directly.
                js.getHistory(u.getIdUser(), new Callback<List<History>>() {
                    @Override
                    public void success(List<History> histories, Response response) {
                        Log.i("History Activity", "Taille " + histories.size());
                        // A fresh adapter is created on every onStart, replacing the list shown
                        // before.
                        adapter = new HistoryAdapter(HistoryActivity.this, histories);
                        rvHistory.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        pbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Hides the bar here too, so it never stays visible after a failed call.
                        pbar.setVisibility(View.GONE);
                        Toast.makeText(HistoryActivity.this, "Veuillez vérifier votre connection internet et réessayer", Toast.LENGTH_LONG).show();
                    }
                });}
        }else  Toast.makeText(this, "Veuillez vérifier votre connection internet et réessayer", Toast.LENGTH_LONG).show();
    }

    private void initUIComponents() {
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHistory = (RecyclerView) findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(lm);
        pbar = (ProgressBar) findViewById(R.id.pbar);
    }
}
