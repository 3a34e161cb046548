/*
 * Shows one autocomplete text field whose suggestions come from the server's location list.
 * onCreate builds an OkHttp client with long timeouts, then a Gson instance that leaves out
 * RealmObject's own fields, then a Retrofit JsonServices proxy on top of both. It then attaches an
 * item-click logger and fires getAllLocations. The suggestion adapter exists only after that reply
 * arrives.
 */
package com.renvotra.WebServices;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.renvotra.Adapters.AutocompleteAdapter;
import com.renvotra.Model.Location;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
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

public class CategoriesActivity extends AppCompatActivity {

    JsonServices js;
    OkHttpClient client;
    Gson gson;
    AutoCompleteTextView tbCategories;
    LinearLayoutManager lm;
    AutocompleteAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        tbCategories = (AutoCompleteTextView)findViewById(R.id.category);


        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        // 10 * 60 seconds is 600 s, or ten minutes, for both connecting and reading, so a stalled
        // server keeps the request open that long before failure runs.
        client.setConnectTimeout(10 * 60, TimeUnit.SECONDS);
        client.setReadTimeout(10 * 60, TimeUnit.SECONDS);

        // This Gson parses every reply and writes every body for the proxy below. Its date pattern
        // quotes every literal, including the trailing Z, so that letter is matched as text and
        // not read as a zone offset.
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only fields declared on RealmObject itself are dropped; fields of a subclass
                // such as Location are still read and written.
                return (f.getDeclaringClass().equals(RealmObject.class));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        })
                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();


        // Retrofit turns the interface into a proxy whose relative paths resolve against ENDPOINT.
        // Methods that take a Callback return at once and deliver their result later.
        js = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build().create(JsonServices.class);

        tbCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds only if the adapter set in success returns Location items from
                // getItemAtPosition.
                Location loc = (Location) adapterView.getItemAtPosition(i);
                Log.i("ItemClik", "One item clicked " + loc.getName() + loc.getSuburbId());
            }
        });


        // The request runs asynchronously. Until success runs, the field has no adapter and shows
        // no suggestions; a failed request is reported with a Toast.
        js.getAllLocations(new Callback<List<Location>>() {
            @Override
            public void success(List<Location> locations, Response response) {
                // A new adapter is built from the full list each time success runs, replacing any
                // earlier one.
                adapter = new AutocompleteAdapter(CategoriesActivity.this,locations);
                tbCategories.setAdapter(adapter);
                Log.i("Locations", " Size - " + locations.size());
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(CategoriesActivity.this, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
            }
        });



    }


}
