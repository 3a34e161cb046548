/*
 * Lists purchasable packages fetched from the server. onCreate inflates the layout, binds views
 * with ButterKnife, sets up the toolbar and builds the Retrofit JsonServices client. onStart runs
 * after onCreate and again each time the screen comes back to the foreground; it requests the
 * package list and shows it in the RecyclerView. The progress bar stays visible while a request is
 * in flight and is hidden on both success and failure.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Adapters.PackageAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Pack;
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

public class BuypackageActivity extends BaseActivity {

    @Bind(R.id.rvPacakages)
    RecyclerView rvPackages;

    LinearLayoutManager lm;
    PackageAdapter adapter;

    RenvoTra ed;
    JsonServices js;
    Gson gson;

    @Bind(R.id.pbar)
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buypackage);
        // Must follow setContentView so the @Bind fields can be found in the inflated layout.
        ButterKnife.bind(this);

        super.setUpToolBar();

        // Casting works only because RenvoTra is the application class.
        ed = (RenvoTra) getApplicationContext();

        lm = new LinearLayoutManager(BuypackageActivity.this, LinearLayoutManager.VERTICAL, false);
        rvPackages.setLayoutManager(lm);

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
        client.setReadTimeout(60, TimeUnit.SECONDS); // socket timeout


        // Fields declared by RealmObject itself are skipped, while fields of its subclasses still
        // pass. The date pattern quotes 'T' and 'Z', so both are matched as literal characters and
        // no zone offset is read from the text.
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (f.getDeclaringClass() == RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new UserTypeAdapterFactory()).setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        js = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson)).build().create(JsonServices.class);


    }

    @Override
    protected void onStart() {
        super.onStart();

        if(Helper.isInternetConnected(BuypackageActivity.this)){

            pbar.setVisibility(View.VISIBLE);
            // Each start sends a fresh request; Retrofit delivers the callback on the main thread,
            // so the views are touched directly.
            js.getPackagesList(new Callback<List<Pack>>() {
                @Override
                public void success(List<Pack> packs, Response response) {

                    Log.i("Packs", "Size " + packs.size());
                    // A new adapter replaces any previous one, so repeated starts show only the
                    // latest list instead of appending to it.
                    adapter = new PackageAdapter(BuypackageActivity.this, packs);
                    rvPackages.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                    pbar.setVisibility(View.GONE);

                }

                @Override
                public void failure(RetrofitError error) {

                    // On failure the spinner is hidden and the user is told; the list keeps
                    // whatever it showed before.
                    pbar.setVisibility(View.GONE);
                    Toast.makeText(BuypackageActivity.this, "Veuillez vérifier votre connection internet et réessayer", Toast.LENGTH_LONG).show();

                }
            });

        }else Toast.makeText(BuypackageActivity.this, "Veuillez vérifier votre connection internet et réessayer", Toast.LENGTH_LONG).show();

    }
}
