/*
 * Fetches the video offers from the server and lists one line per offer as label, price and FCFA.
 * onCreate builds the Retrofit service once per fragment instance. onViewCreated starts the
 * request each time a view is created and shows the progress bar until success or failure; when
 * offline it shows a Snackbar at once instead.
 */
package com.renvotra.Fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotra.Model.OffreVideo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Lists the video offers of the server, one row per offer with its label and price.
 */
public class VideoAdsFragment extends Fragment {

    /**
     * Set in onCreate, which runs before onViewCreated, so it is ready when the request starts.
     */
    private JsonServices js;
    private ListView lvVideoOffres;
    private ProgressBar pbVideoOffres;

    /**
     * The parameter is not used; PagerAdapter passes null.
     */
    public static VideoAdsFragment newInstance(String param) {
        return new VideoAdsFragment();
    }

    public VideoAdsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        // Timeouts set after configureClient, so 60 seconds apply to connecting and reading
        // whatever that call set.
        client.setReadTimeout(60, TimeUnit.SECONDS);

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
                }).registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        js = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build().create(JsonServices.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_ads_fragment, container, false);
        lvVideoOffres = (ListView) v.findViewById(R.id.lvVideoOffres);
        pbVideoOffres = (ProgressBar) v.findViewById(R.id.pbVideoOffres);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to a recreated page fetches the list again.
        if (Helper.isInternetConnected(getActivity())) {
            pbVideoOffres.setVisibility(View.VISIBLE);
            js.getOffres(new Callback<List<OffreVideo>>() {
                @Override
                public void success(List<OffreVideo> offres, Response response) {
                    List<String> rows = new ArrayList<String>();
                    for (OffreVideo o : offres) {
                        // E.g. label "Pack 10" and price "5000" give "Pack 10 - 5000 FCFA"; a null
                        // value prints as "null".
                        rows.add(o.getLabel() + " - " + o.getPrice() + " FCFA");
                    }
                    // A new adapter on each success replaces the list; an empty answer leaves an
                    // empty list.
                    lvVideoOffres.setAdapter(new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_list_item_1, rows));
                    pbVideoOffres.setVisibility(View.GONE);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The list keeps whatever it showed before; the error shows only as a long
                    // toast.
                    pbVideoOffres.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Offline, no request is sent and the progress bar is never shown.
            Snackbar.make(view, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }
}
