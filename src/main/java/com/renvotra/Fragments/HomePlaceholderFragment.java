/*
 * Builds the home screen: a grid of the latest ads below a slider header and a row of categories,
 * with swipe-to-refresh, paging on scroll and a button to post an ad. onCreateView opens a Realm
 * and the local Db, builds one Retrofit JsonServices client, refreshes the wish list and
 * categories kept in the application object, then requests the first page of ads. onStart shows
 * the ads cached in Realm when no list has arrived from the network yet. Ads received are written
 * to Realm through persitList, and the field page counts the pages shown so that each scroll
 * request asks for the next offset. onAttach must run first, since the activity and application
 * object it stores are used by every later step.
 */
package com.renvotra.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.renvotra.Activities.LoginActivity;
import com.renvotra.Activities.PostAnnonceActivity;
import com.renvotra.Adapters.HomeRecyclerViewAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Preferences;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.UIHelpers.OnLoadMoreListener;
import com.renvotra.UIHelpers.TargetedSwipeRefreshLayout;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.renvotra.localdb.Db;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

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
 * The host must be an AppCompatActivity, because onAttach casts it, and its application object
 * must be a RenvoTra.
 */
public class HomePlaceholderFragment extends Fragment
{
    final String TAG = "HomePlaceholderFragment";
    private AppCompatActivity act;
    private static final int REQUEST_CODE_PICK_ACCOUNT = 300;
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Set in onAttach; holds the current user, the session categories, the wish list and the
     * default tracker used by this screen.
     */
    private RenvoTra globalContext;
    private JsonServices js;
    private Db db;
    private List<Categorie> sessionCategs;
    private HomeRecyclerViewAdapter mAdapter;
    /**
     * The bottom pair slides the new-ad button out and back in from updateWidgets.
     */
    private Animation inAnim, outAnim, inAnimb, outAnimb;
    private Realm realm;
    private Tracker mTracker;
    private GridLayoutManager manager;
    private AdRequest adRequest;
    private Preferences prefs;
    private FloatingActionButton fabNewAd;
    /**
     * The SwipeRefreshLayout that detects swipe gestures and
     * triggers callbacks in the app.
     */
    private TargetedSwipeRefreshLayout swiper;

    /**
     * The RecyclerView that displays the list of ads.
     */
    private RecyclerView homeRecyclerView;
    private ProgressBar pbLoadingMoreHomeAds;
    private AdView mAdView;
    /**
     * adsList stays null until a first page arrives from the network, which is how onStart and
     * onLoadMore tell that nothing has been loaded yet; loadMoreList holds the last page fetched
     * by scrolling.
     */
    private List<Annonce> adsList, loadMoreList;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Number of pages already shown: 1 after any first page, then raised by one per non-empty
     * scroll page, and multiplied by the page size to give the next offset.
     */
    private int page;

    private View categoriesView;
    private View hightlightView;
    private View headerView;


    public RecyclerView getHomeRecyclerView() {
        return homeRecyclerView;
    }

    public void setHomeRecyclerView(RecyclerView mRecyclerView) {
        this.homeRecyclerView = mRecyclerView;
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static HomePlaceholderFragment newInstance(int sectionNumber) {
        HomePlaceholderFragment fragment = new HomePlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public HomePlaceholderFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read in onStart, which the lifecycle runs after this method, so the tracker is always
        // set by then.
        mTracker = globalContext.getDefaultTracker();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; the container only supplies layout parameters, and the view
        // is returned at the end.
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        prefs = new Preferences();

        inAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_top);
        outAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_out_top);
        inAnimb = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_bottom);
        outAnimb = AnimationUtils.loadAnimation(act, R.anim.abc_slide_out_bottom);

        // Default configuration built from the activity; onStart and persitList use the same Realm
        // opened here.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(act).build();
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException e) {
            try {
                Realm.deleteRealm(realmConfiguration);
                //Realm file has been deleted.
                realm = Realm.getInstance(realmConfiguration);
            } catch (Exception ex) {
                throw ex;
            }
        }

        // open() returns the Db to use, so its result replaces the field; the connection is closed
        // as soon as the parent categories are read.
        db = new Db(act);
        db = db.open();
        sessionCategs = db.getCategoriesParents();
        db.close();


        // Session categories are only replaced when the local table gave at least one parent, so
        // an empty database keeps whatever the application already holds.
        if (sessionCategs != null && sessionCategs.size() > 0) {
            globalContext.setSessionCategories(sessionCategs);

        }

        // The two 60-second timeouts are set after Helper.configureClient returns, so they apply
        // whatever that helper set.
        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // Gson parses dates in the given pattern, where T, the dot and the trailing Z are quoted
        // literals, so the Z is matched as text rather than read as a time zone;
        // UserTypeAdapterFactory is registered for custom type handling.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips only fields declared by RealmObject itself, so Realm's base-class
                        // state is not converted while the fields of Annonce and Categorie are
                        // kept.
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

        // Every call below goes through this one adapter, so all requests share the endpoint, the
        // client timeouts and the Gson converter.
        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build();

        js = retrofit.create(JsonServices.class);

        // The wish list is only asked for when online and a user with a positive id is logged in;
        // a failure leaves the previous wish list in place.
        if(Helper.isInternetConnected(act) && globalContext.getCurrentUser() != null && globalContext.getCurrentUser().getIdUser() > 0)
        {
            js.getWishList(String.valueOf(globalContext.getCurrentUser().getIdUser()), new Callback<List<Annonce>>() {
                @Override
                public void success(List<Annonce> annonces, Response response) {

                    // A null answer is stored as an empty list, so readers of the wish list never
                    // meet null after a successful call.
                    if (annonces != null) {
                        globalContext.setWishList(annonces);
                    }
                    else
                    {
                        globalContext.setWishList(new ArrayList<Annonce>());
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        // The full category list from the server is written to the local database, then only its
        // top-level entries become the session categories.
        if (Helper.isInternetConnected(act)) {
            //fetch categories and update local sqlite db & session categories
            js.getCategories(new Callback<List<Categorie>>() {
                @Override
                public void success(List<Categorie> categories, Response response) {

                    if (categories != null) {
                        db = new Db(act);
                        db = db.open();
                        db.persistCategories(categories);
                        db.close();

                        RenvoTra ed = (RenvoTra) act.getApplicationContext();
                        List<Categorie> tmpCatgs = new ArrayList<Categorie>();
                        for (Categorie c : categories) {
                            // A parent id of "0" marks a top-level category, the same set the
                            // local read at start-up keeps.
                            if (c.getIdparentCateg().equals("0")) {
                                tmpCatgs.add(c);
                            }
                        }
                        // Unlike the start-up read, this replaces the session categories even when
                        // no top-level category was found, leaving an empty list.
                        ed.setSessionCategories(tmpCatgs);


                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

            }
        });

        t.start();


        fabNewAd = (FloatingActionButton) rootView.findViewById(R.id.fabNewAd);
        // A logged-in user with a non-empty pseudo goes straight to posting with their id as
        // "idmembre"; anyone else is sent to login carrying "postAd" as the pending action.
        fabNewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilisateur u = globalContext.getCurrentUser();
                if (u != null && u.getPseudoUser().length() > 0) {
                    Intent it = new Intent(act, PostAnnonceActivity.class);
                    it.putExtra("idmembre", u.getIdUser());
                    startActivity(it);
                } else {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    it.putExtra("pendingIntent", "postAd");
                    startActivity(it);
                }


            }
        });


        pbLoadingMoreHomeAds = (ProgressBar) rootView.findViewById(R.id.pbLoadMoreHomeAds);
        swiper = (TargetedSwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        homeRecyclerView = (RecyclerView) rootView.findViewById(R.id.home_reclyclerview);
        // The column count comes from a resource integer, so it can differ by screen
        // configuration.
        int nbCategs = act.getResources().getInteger(R.integer.nb_categs);
        manager = new GridLayoutManager(act, nbCategs);
        manager.setSmoothScrollbarEnabled(true);
        homeRecyclerView.setLayoutManager(manager);

        LayoutInflater inf = LayoutInflater.from(act);

        // Header views are inflated against the RecyclerView for its layout parameters but not
        // attached; the adapter places them itself.
        headerView = inf.inflate(R.layout.home_slider, homeRecyclerView, false);
        categoriesView = inf.inflate(R.layout.home_horizontal_categories, homeRecyclerView, false);
        hightlightView = inf.inflate(R.layout.home_hightlight, homeRecyclerView, false);


        swiper.setTargetScrollableView(homeRecyclerView);
        // Configure the refreshing colors
        swiper.setColorSchemeResources(R.color.primaryDark,
                R.color.tertiaryText,
                R.color.secondaryText,
                android.R.color.holo_red_light);

        // Handles all of the swipe-to-refresh work
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            // A refresh starts again from offset "0": the list, the adapter and the span lookup
            // are all replaced, and page goes back to 1.
            @Override
            public void onRefresh() {
                if (Helper.isInternetConnected(act)) {
                    js.getLatestAds(String.valueOf(prefs.getNbAnnoncesPage()), "0", new Callback<List<Annonce>>() {
                        @Override
                        public void success(List<Annonce> adsList, Response response) {
                            HomePlaceholderFragment.this.adsList = adsList;
                            if (HomePlaceholderFragment.this.adsList == null)
                                HomePlaceholderFragment.this.adsList = new ArrayList<>();

                            if (HomePlaceholderFragment.this.adsList != null) {
                                Log.i("HomePlaceholderFragment", "Taille des annonces " + HomePlaceholderFragment.this.adsList.size());
                                page = 1;
                                mAdapter = new HomeRecyclerViewAdapter(headerView, categoriesView, act, HomePlaceholderFragment.this.adsList);
                                homeRecyclerView.setAdapter(mAdapter);
                                // With 3 columns, for example, the header and category rows take
                                // all 3 spans while each ad takes 1, so ads appear three to a row.
                                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return (mAdapter.isHeader(position) || mAdapter.isCategsItem(position)) ? manager.getSpanCount() : 1;
                                    }
                                });


                                // Posting to a Handler created on this thread defers the Realm
                                // write until after the callback returns; Retrofit delivers
                                // callbacks on the main thread, so the write uses the Realm of the
                                // thread that opened it.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        persitList(HomePlaceholderFragment.this.adsList, realm, true);
                                    }
                                });


                            }
                            swiper.setRefreshing(false);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.i(TAG, "Erreur Inattendue");
                            swiper.setRefreshing(false);
                        }
                    });
                } else {
                    // The spinner is still turned off offline, so the gesture does not leave it
                    // running.
                    Snackbar.make(rootView, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                    swiper.setRefreshing(false);

                }

            }
        });


        // The RecyclerView's size does not depend on its contents, so adapter changes do not force
        // a layout of the whole view.
        homeRecyclerView.setHasFixedSize(true);


        // Chargement de la page suivante des annonces au défilement
        loadMoreListener = new OnLoadMoreListener(manager) {
            // Both scroll callbacks only defer to OnLoadMoreListener unchanged.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Nothing is fetched while a request is marked loading or before a first page exists,
            // so scrolling over the cached Realm list shown by onStart never pages.
            @Override
            public void onLoadMore(int current_page) {

                if (!isLoading() && adsList != null && adsList.size() > 0) {


                    if (Helper.isInternetConnected(act)) {
                        pbLoadingMoreHomeAds.setVisibility(View.VISIBLE);


                        // The page size is the limit and page times page size is the offset: with
                        // 20 ads per page and page 1, the request asks for 20 ads from offset 20,
                        // and after success page becomes 2, so the next asks from offset 40.
                        js.getLatestAds(String.valueOf(prefs.getNbAnnoncesPage()), String.valueOf(page * prefs.getNbAnnoncesPage()), new Callback<List<Annonce>>() {
                            @Override
                            public void success(List<Annonce> annonces, Response response) {
                                loadMoreList = annonces;
                                // An empty or null page leaves the list and page unchanged, so a
                                // later scroll asks for the same offset again.
                                if (loadMoreList != null && loadMoreList.size() > 0 && mAdapter != null) {
                                    // The adapter was built over this same list object, so
                                    // appending to it and calling notifyDataSetChanged shows the
                                    // new ads.
                                    adsList.addAll(loadMoreList);

                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The whole grown list is written again, not just the
                                            // new page.
                                            persitList(adsList, realm, false);
                                        }
                                    });
                                    mAdapter.notifyDataSetChanged();
                                    page++;

                                }

                                // The progress bar is hidden and the loading flag cleared on every
                                // success, including an empty page, which ends loading without
                                // advancing the page.
                                pbLoadingMoreHomeAds.setVisibility(View.GONE);
                                loadMoreListener.setLoading(false);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                pbLoadingMoreHomeAds.setVisibility(View.GONE);
                                loadMoreListener.setLoading(false);
                            }
                        });

                    } else {

                        Snackbar.make(rootView, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                        // Without clearing the flag here, the guard above would block every later
                        // page request.
                        setLoading(false);

                    }

                }
            }


            // Scrolling down more than 3 pixels hides the new-ad button and scrolling up more than
            // 3 shows it; a dy of 2 changes nothing, and the visibility checks stop the animation
            // from restarting on every scroll event.
            @Override
            public void updateWidgets(int dx, int dy) {
                if (dy > 3) {
                    if (fabNewAd.getVisibility() == View.VISIBLE)
                        hideView(fabNewAd, outAnimb);
                } else if (dy < -3) {
                    if (fabNewAd.getVisibility() == View.GONE)
                        showView(fabNewAd, inAnimb);
                }
            }
        };

        homeRecyclerView.setOnScrollListener(loadMoreListener);


        homeRecyclerView.setScrollbarFadingEnabled(true);


        if (Helper.isInternetConnected(act)) {

            // The spinner is switched on before the request, so that the answer, however early it
            // comes, switches it off.
            swiper.setRefreshing(true);

            // The first page starts at offset "0" with the configured page size; a null answer
            // leaves adsList null, so onStart keeps showing the cache.
            js.getLatestAds(String.valueOf(prefs.getNbAnnoncesPage()), "0", new Callback<List<Annonce>>() {
                @Override
                public void success(List<Annonce> annonces, Response response) {
                    adsList = annonces;
                    if (adsList != null) {
                        // Unlike the refresh path, this write happens at once inside the callback.
                        persitList(adsList, realm, true);

                        page = 1;

                        mAdapter = new HomeRecyclerViewAdapter(headerView, categoriesView, act, adsList);
                        homeRecyclerView.setAdapter(mAdapter);
                        swiper.setRefreshing(false);
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return (mAdapter.isHeader(position) || mAdapter.isCategsItem(position)) ? manager.getSpanCount() : 1;
                            }
                        });
                    }
                    swiper.setRefreshing(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    swiper.setRefreshing(false);
                }
            });


        } else {
            Snackbar.make(rootView, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }


        return rootView;
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Only when no network list has arrived are the cached ads shown, so a fresh list is never
        // replaced by the cache when the fragment starts again.
        if (adsList == null) {
            RealmResults<Annonce> res = realm.where(Annonce.class)
                    .findAll();
            // Sorted by dateRealm with ascending false, so the newest cached ads come first.
            res.sort("dateRealm", false);
            List<Annonce> tmpList = res;
            if (tmpList != null && tmpList.size() > 0) {
                page = 1;
                mAdapter = new HomeRecyclerViewAdapter(headerView, categoriesView, act, tmpList);
                homeRecyclerView.setAdapter(mAdapter);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (mAdapter.isHeader(position) || mAdapter.isCategsItem(position)) ? manager.getSpanCount() : 1;
                    }
                });
            }
        }

        // Sends one screen view under this name each time the fragment starts.
        mTracker.setScreenName("WelcomeActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView and onActivityCreated, which both rely on act and
        // globalContext.
        act = (AppCompatActivity) activity;
        globalContext = (RenvoTra) act.getApplicationContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm opened in onCreateView is closed with its view; an answer that arrives later
        // stores nothing.
        realm.close();
        realm = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The animation is started before the visibility changes, so it plays even though the view is
     * then set gone.
     */
    private void hideView(View v, Animation anim) {
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }

    private void showView(View v, Animation anim) {
        // Mirrors hideView with the entry animation before the view becomes visible.
        v.startAnimation(anim);
        v.setVisibility(View.VISIBLE);
    }


    /**
     * The list is upserted by primary key inside one transaction, so ads already stored are
     * updated rather than duplicated. The Realm passed in must belong to the calling thread.
     * Nothing is stored once the Realm was closed with the view.
     */
    private void persitList(final List<Annonce> list, final Realm r, Boolean wipeData) {
        if (r == null) return;
        r.beginTransaction();
        // Because rows are matched by primary key, writing the whole grown list after a scroll
        // page updates the ads already stored and adds only the new ones.
        r.copyToRealmOrUpdate(list);
        r.commitTransaction();
    }


}
