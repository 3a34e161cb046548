/*
 * Shows the ads that match a set of search filters in a grid and caches them in a local Realm
 * database. The filter map comes in through the fragment arguments. onCreate builds the Retrofit
 * service and onViewCreated opens Realm, wires the views and, when online, requests the matching
 * ads. On success the ads are shown in the grid and then written to Realm on a later pass of the
 * main thread. onDestroyView closes that Realm and clears the field, so a write that is still
 * queued does nothing. The floating button leads to posting an ad, or to login first when no user
 * is signed in.
 */
package com.renvotra.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvotra.Activities.LoginActivity;
import com.renvotra.Activities.PostAnnonceActivity;
import com.renvotra.Adapters.HomeRecyclerViewAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.UIHelpers.TargetedSwipeRefreshLayout;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class SearchResultFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Search filters given to newInstance; they stay null when the fragment was created without
     * that argument.
     */
    private HashMap<String, String> mParam1;

    private JsonServices js;
    private View headerView, hightlightView, categoriesView;
    private TargetedSwipeRefreshLayout swiper;
    private ProgressBar pbLoadingMoreHomeAds;
    private HomeRecyclerViewAdapter mAdapter;
    private GridLayoutManager manager;
    private RecyclerView homeRecyclerView;
    private RenvoTra globalContext;
    private FloatingActionButton fabNewAd;
    private Animation outAnimb, inAnimb;
    private Realm realm;
    private TextView tvEmptyView;


    /**
     * The map travels in the argument Bundle as a Serializable under ARG_PARAM1, so it survives
     * the fragment being recreated and onCreate reads it back from there.
     */
    public static SearchResultFragment newInstance(HashMap<String, String> map) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, map);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Helper's setup runs first and the 60-second connect and read timeouts are applied after
        // it, so these two values win over any timeouts it set.
        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);


        // Fields declared on RealmObject itself are skipped, so Gson maps only the fields of model
        // subclasses such as Annonce.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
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

        RestAdapter adapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build();

        // js must exist before onViewCreated sends the search, which holds because onCreate always
        // runs before the view is created.
        js = adapter.create(JsonServices.class);

        if (getArguments() != null && getArguments().getSerializable(ARG_PARAM1) != null) {
            mParam1 = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inAnimb = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom);
        outAnimb = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_bottom);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Configurer Realm pour les données locales

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(getActivity()).build();

        // If the stored schema no longer matches the models, the whole local Realm file is deleted
        // and opened fresh, so previously cached ads are lost; a second failure is rethrown and
        // stops the view setup.
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException e){
            try {
                Realm.deleteRealm(realmConfiguration);
                //Realm file has been deleted.
                realm = Realm.getInstance(realmConfiguration);
            } catch (Exception ex){
                throw ex;
            }
        }

        tvEmptyView = (TextView) view.findViewById(R.id.tvEmptyView);

        fabNewAd = (FloatingActionButton) view.findViewById(R.id.fabNewAd);
        fabNewAd.setOnClickListener(this);

        homeRecyclerView = (RecyclerView) view.findViewById(R.id.home_reclyclerview);
        swiper = (TargetedSwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);

        // The grid's column count comes from a resource, so it can differ by screen configuration;
        // header and category rows use all of these columns.
        int nbCategs = getActivity().getResources().getInteger(R.integer.nb_categs);
        manager = new GridLayoutManager(getActivity(), nbCategs);
        manager.setSmoothScrollbarEnabled(true);
        homeRecyclerView.setLayoutManager(manager);


        LayoutInflater inf = LayoutInflater.from(getActivity());


        headerView = inf.inflate(R.layout.home_slider, homeRecyclerView, false);


        swiper.setTargetScrollableView(homeRecyclerView);
        // Configurer le SwipeRefreshLayout
        swiper.setColorSchemeResources(R.color.primaryDark, R.color.tertiaryText, R.color.secondaryText, android.R.color.holo_red_light);
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh only hides the indicator again; no new request is sent.
                swiper.setRefreshing(false);
            }
        });

        // When offline, no request is made and the list stays empty with no message.
        if (Helper.isInternetConnected(getActivity())) {
            swiper.setRefreshing(true);

            // The filter map and the two string arguments are passed to the service unchanged;
            // Retrofit 1 delivers this callback on the main thread, so views can be touched
            // directly.
            js.searchAdsWithFilters(mParam1, "100", "0",  new Callback<List<Annonce>>() {
                @Override
                public void success(final List<Annonce> annonces, Response response) {
                    // A null body leaves the grid as it was, but the indicator is still stopped
                    // below.
                    if (annonces != null) {

                        if(annonces.size() > 0)
                            tvEmptyView.setVisibility(View.GONE);
                        else
                            tvEmptyView.setVisibility(View.VISIBLE);

                        // A new adapter replaces any previous one each time results arrive.
                        mAdapter = new HomeRecyclerViewAdapter(null, null, (AppCompatActivity) getActivity(), annonces);
                        homeRecyclerView.setAdapter(mAdapter);
                        // Header and category positions span the whole row and ads take one cell
                        // each; with a span count of 3, three ads share a row while a header fills
                        // all three columns.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (!mAdapter.isHeader(position) && !mAdapter.isCategsItem(position)) {
                                    return 1;
                                }

                                return manager.getSpanCount();
                            }
                        });

                        // A JOUR DES DONNEES
                        final Handler handler = new Handler();
                        // The handler belongs to the main thread, so the Realm write runs on the
                        // same thread that opened realm, after this callback has finished drawing
                        // the list.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                persitList(annonces, realm, true);
                            }
                        });
                    }
                    swiper.setRefreshing(false);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The application context is used for the toast because it stays valid even if
                    // the fragment has left its activity while the request was running.
                    swiper.setRefreshing(false);
                    Toast.makeText(globalContext, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                }
            });

        }


    }

    /**
     * wipeData is not read. Existing records are updated by primary key and new ones are added;
     * records absent from the list are kept. Nothing is stored once the Realm was closed with the
     * view.
     */
    private void persitList(List<Annonce> list, Realm r, Boolean wipeData){
        // realm is null after onDestroyView, so a queued save that runs after the view is gone
        // returns here.
        if (r == null) return;
        // On ajoute les données récupérées.
        r.beginTransaction();
        r.copyToRealmOrUpdate(list);
        r.commitTransaction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm opened in onViewCreated is closed with its view.
        realm.close();
        // Clearing the field is what lets the null check in persitList skip writes into a closed
        // Realm.
        realm = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast requires the application class to be RenvoTra; any other application object
        // throws ClassCastException here.
        globalContext = (RenvoTra)getActivity().getApplicationContext();
    }

    private void postAd() {
        // A user with a non-empty pseudo counts as signed in and opens the posting screen with
        // their id; otherwise login opens with the "postAd" marker.
        Utilisateur u = globalContext.getCurrentUser();

        if(u != null && u.getPseudoUser().length() > 0) {
            Intent it = new Intent(getActivity(), PostAnnonceActivity.class);
            it.putExtra("idmembre", u.getIdUser());
            startActivity(it);
        }
        else{
            Intent it = new Intent(getActivity(), LoginActivity.class);
            it.putExtra("pendingIntent", "postAd");
            startActivity(it);

        }
    }

    @Override
    public void onClick(View view) {
        // Only the floating button registers this listener, so other ids are ignored.
        if(view.getId() == R.id.fabNewAd){
            postAd();
        }
    }
}
