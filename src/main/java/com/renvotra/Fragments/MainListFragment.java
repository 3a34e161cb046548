/*
 * Shows a paged grid of ads for one category, fetched from a REST service and cached in a local
 * Realm store. onAttach reads the category id and level from the arguments, onCreateView builds
 * the HTTP client, the category spinner, the grid and the listeners, and onViewCreated issues the
 * first request at offset 0. Refresh, spinner selection and the first load each replace adsList
 * with a new adapter and set page to 1. Load-more appends to adsList at offset page times the page
 * size, then increments page. Successful fetches are written to Realm, which stays open from
 * onCreateView to onDestroyView.
 */
package com.renvotra.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.renvotra.Activities.LoginActivity;
import com.renvotra.Activities.PostAnnonceActivity;
import com.renvotra.Adapters.HomeRecyclerViewAdapter;
import com.renvotra.Adapters.SpinnerAdapter;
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
 * This is the main list fragment used to display all ads to the user.
 * Actions performed here include : refresh, loadMore(...), select Item.
 */
public class MainListFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /* Config values */
    private static final String ARG_ID_CATEGORY = "id_category";
    private static final String ARG_LEVEL = "level";
    private int inCommingCateg = 0;
    //Used to load adMob ads ...
    private AdView mAdView;
    private AdRequest adRequest;
    private TargetedSwipeRefreshLayout swiper;
    private RecyclerView mainRecyclerView;
    private FloatingActionButton fabNewAd;
    private AppCompatActivity act;
    private JsonServices js;
    private Realm realm;
    private Preferences prefs;
    /**
     * Rebuilt after each fresh load; load-more notifies it after appending to adsList.
     */
    private HomeRecyclerViewAdapter mAdapter;
    /**
     * Ads behind the current adapter; load-more appends to this list and then notifies the adapter
     * that was built from it.
     */
    private List<Annonce> adsList;
    private GridLayoutManager manager;
    private Gson gson;
    /**
     * Category id used by refresh and load-more; it starts from the arguments and changes only
     * when a spinner selection's request succeeds.
     */
    private int currentCateg;
    /**
     * Pages loaded so far: set to 1 after each fresh load and incremented after each non-empty
     * load-more. The next load-more asks for offset page times the page size, e.g. page 2 with 20
     * per page gives offset 40.
     */
    private int page;
    private CardView qrBar;
    private Animation inAnim;
    private Animation outAnim;
    /**
     * Last batch returned by load-more, replaced on each success and never null after one.
     */
    private List<Annonce> loadMoreList;
    /**
     * Level sent with refresh and load-more requests, set from the arguments in onAttach.
     */
    private Integer inCommingLevel = null;

    public MainListFragment() {
    }

    /**
     * Both values go into the arguments bundle that onAttach and onCreateView read back, so the
     * fragment needs to be created here rather than with the empty constructor alone.
     */
    public static MainListFragment newInstance(int idCategory, int level) {
        MainListFragment fragment = new MainListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID_CATEGORY, idCategory);
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    private RenvoTra globalContext;
    private Animation inAnimb;
    private Animation outAnimb;
    private List<Categorie> listCategories;
    private Spinner spCategs;
    private OnLoadMoreListener loadMoreListener;
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // act, used for prefs, animations and the grid below, was set by onAttach, which the
        // fragment lifecycle calls before onCreateView.
        Activity ctx = getActivity();
        globalContext = (RenvoTra) this.getActivity().getApplicationContext();

        /* Declaring the view from XML layout */
        final View rootView = inflater.inflate(R.layout.main_fragment, container, false);

        prefs = ((RenvoTra) act.getApplicationContext()).getPrefs();

        inAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_top);
        outAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_out_top);

        inAnimb = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_bottom);
        outAnimb = AnimationUtils.loadAnimation(act, R.anim.abc_slide_out_bottom);
        // Realm configuration
        realm = Realm.getInstance(ctx);

        // The 60-second timeouts are set on the client that Helper.configureClient returns, and
        // that returned client is the one handed to the REST adapter.
        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // Some Gson configuration
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skips any field declared on RealmObject itself, so only the fields of the model
                // subclasses are converted.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();
        // Every JSON response goes through this Gson instance, with the RealmObject exclusion, the
        // user type adapter and a date pattern with milliseconds and a literal T and Z.
        js = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build().create(JsonServices.class);

        // getting the main spinner
        spCategs = (Spinner) rootView.findViewById(R.id.spCategs);

        // Initiate spinner
        Db db = new Db(getActivity()).open();
        // Flattens the category tree three levels deep in depth-first order: each parent, then
        // each child followed by that child's own children. For example, parent 1 with children 4
        // and 5, where 4 has child 9, gives 1, 4, 9, 5. The spinner shows this order and
        // onItemSelected indexes it by position. Ids are parsed with Integer.parseInt, so a
        // non-numeric id throws.
        List<Categorie> categoriesParents = db.getCategoriesParents();
        // Adding all the categories to the list (the original one)
        listCategories = new ArrayList<Categorie>();
        // Each parent is followed by its children and grandchildren
        for (Categorie c : categoriesParents) {
            listCategories.add(c);
            List<Categorie> lf = db.getCategoriesByParents(Integer.parseInt(c.getIdCateg()));
            for (Categorie cf : lf) {
                listCategories.add(cf);
                List<Categorie> lff = db.getCategoriesByParents(Integer.parseInt(cf.getIdCateg()));
                if (lff.size() > 0) {
                    for (Categorie cff : lff) {
                        listCategories.add(cff);
                    }
                }
            }
        }
        db.close();

        // Spinner adapter !!!
        final SpinnerAdapter spAdapter = new SpinnerAdapter(getActivity(), listCategories);
        spCategs.setAdapter(spAdapter);
        // getCurrentItemPos compares text, so the integer argument is turned into a string; an id
        // not in the list selects position 0.
        spCategs.setSelection(getCurrentItemPos(String.valueOf(this.getArguments().getInt(ARG_ID_CATEGORY))));
        spCategs.setOnItemSelectedListener(this);

        // Getting the QR Bar
        qrBar = (CardView) rootView.findViewById(R.id.myQRBar);

        fabNewAd = (FloatingActionButton) rootView.findViewById(R.id.fabNewAd);
        fabNewAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utilisateur u = globalContext.getCurrentUser();
                // A user with a non-empty pseudonym goes to the posting screen with the user id;
                // anyone else goes to the login screen with pendingIntent set to postAd.
                if (u != null && u.getPseudoUser().length() > 0) {
                    //It's okay
                    //Post Ad Activity
                    Intent it = new Intent(act, PostAnnonceActivity.class);
                    it.putExtra("idmembre", u.getIdUser());
                    startActivity(it);
                } else {
                    // We need to return to the current page after logging in
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    it.putExtra("pendingIntent", "postAd");
                    startActivity(it);
                }
            }
        });

        // The column count comes from an integer resource and is also the span that full-width
        // items take.
        int nbCategs = getActivity().getResources().getInteger(R.integer.nb_categs);
        manager = new GridLayoutManager(act, nbCategs); // Default column number
        // Declare the recyclerview
        mainRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_reclyclerview);
        mainRecyclerView.setLayoutManager(manager);

        // Getting the SwipeRefreshLayout
        swiper = (TargetedSwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // currentCateg starts as the argument id; only a successful spinner selection changes it
        // later.
        currentCateg = this.getArguments().getInt(ARG_ID_CATEGORY);
        // ==> Listener to scroll load <==
        loadMoreListener = new OnLoadMoreListener(manager) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore(int current_page) {
                // The loading flag keeps a second scroll from starting another request. Success,
                // failure and the no-connection branch all clear it, so the next scroll to the end
                // can load again.
                if (!isLoading()) {
                    if (Helper.isInternetConnected(act)) {
                        // Asks for the next page of the current category and level. The count is
                        // the page size and the offset is page times the page size, so with 20 per
                        // page and page 1 after the first load, the offset is 20.
                        js.getListAds(String.valueOf(currentCateg),
                                String.valueOf(prefs.getNbAnnoncesPage()),
                                String.valueOf((page) * prefs.getNbAnnoncesPage()),
                                String.valueOf(inCommingLevel),
                                new Callback<List<Annonce>>() {
                                    @Override
                                    public void success(List<Annonce> annonces, Response response) {
                                        loadMoreList = annonces;
                                        if (loadMoreList == null) {
                                            loadMoreList = new ArrayList<Annonce>();
                                        }

                                        loadMoreListener.setLoading(false);
                                        // New items are appended only when a non-empty list and an
                                        // adapter already exist; otherwise the batch is dropped.
                                        // An empty batch leaves page unchanged, so the next scroll
                                        // asks for the same offset.
                                        if (loadMoreList != null && loadMoreList.size() > 0) {
                                            //If We have ads in the webservice
                                            if (adsList != null && adsList.size() > 0 && mAdapter != null) {
                                                //Success loading more ads
                                                adsList.addAll(loadMoreList);
                                                mAdapter.notifyDataSetChanged();
                                                page++; //Increment the page

                                                // Saving the values
                                                new Handler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        persitList(adsList, realm, false);
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        loadMoreListener.setLoading(false);
                                    }
                                });
                    } else {
                        Snackbar.make(rootView, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        setLoading(false);
                    }
                }
            }

            @Override
            public void updateWidgets(int dx, int dy) {

                // Scrolling down more than 4 pixels hides the top bar and the button; scrolling up
                // more than 4 shows them. Only qrBar's visibility is checked and the button
                // follows it, so each animation starts once per change of direction rather than on
                // every scroll event.
                if (dy > 4) {
                    if (qrBar.getVisibility() == View.VISIBLE) {
                        hideView(qrBar, outAnim);
                        hideView(fabNewAd, outAnimb);
                    }
                } else if (dy < -4) {
                    if (qrBar.getVisibility() == View.GONE) {
                        showView(qrBar, inAnim);
                        showView(fabNewAd, inAnimb);
                    }
                }
            }
        };

        // Listener to refresh list
        swiper.setColorSchemeResources(R.color.primaryDark, R.color.tertiaryText, R.color.secondaryText, android.R.color.holo_red_light);
        // Pull to refresh reloads the first page of the current category at offset 0 and starts
        // the list over.
        swiper.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (Helper.isInternetConnected(act)) {
                            // The indicator is switched on through post, so it takes effect from
                            // the view's message queue rather than inside this call.
                            swiper.post(new Runnable() {
                                @Override
                                public void run() {
                                    swiper.setRefreshing(true);
                                }
                            });
                            js.getListAds(String.valueOf(currentCateg),
                                    String.valueOf(prefs.getNbAnnoncesPage()),
                                    String.valueOf(0),
                                    String.valueOf(inCommingLevel),
                                    new Callback<List<Annonce>>() {
                                        @Override
                                        public void success(List<Annonce> annonces, Response response) {
                                            // A null body is treated as an empty list, so an empty
                                            // answer shows an empty grid.
                                            adsList = annonces;
                                            if (adsList == null) {
                                                adsList = new ArrayList<Annonce>();
                                            }

                                            if (adsList != null) {
                                                // A fresh list restarts paging at 1 and gets a new
                                                // adapter, so items appended by earlier load-more
                                                // calls leave the view.
                                                page = 1;
                                                persitList(adsList, realm, true);
                                                mAdapter = new HomeRecyclerViewAdapter(null, null, act, adsList);
                                                // Setting the adapter on the recylcerview
                                                mainRecyclerView.setAdapter(mAdapter);
                                                swiper.setRefreshing(false);
                                                // Header and category items span the full width
                                                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                                    @Override
                                                    public int getSpanSize(int position) {
                                                        // Headers and category items take all columns and
                                                        // other items take one; with 2 columns a header
                                                        // spans 2. This lookup is set only here, so before
                                                        // the first refresh every item uses the manager's
                                                        // default of one column.
                                                        return !mAdapter.isHeader(position) && !mAdapter.isCategsItem(position) ? 1 : manager.getSpanCount();
                                                    }
                                                });
                                                swiper.setRefreshing(false);
                                                new Handler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        persitList(adsList, realm, true);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            swiper.setRefreshing(false);
                                        }
                                    });
                        } else {
                            // Without a connection the refresh ends at once with a message and the
                            // current list is kept.
                            Snackbar.make(rootView, "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                            swiper.setRefreshing(false);
                        }
                    }
                }
        );

        // The scroll listener is attached here, after loadMoreListener exists; the view and layout
        // manager are the same ones set earlier.
        mainRecyclerView = (RecyclerView) rootView.findViewById(R.id.main_reclyclerview);
        mainRecyclerView.setLayoutManager(manager);
        mainRecyclerView.setOnScrollListener(loadMoreListener);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial load of the ads
        if (Helper.isInternetConnected(act)) {
            swiper.post(new Runnable() {
                @Override
                public void run() {
                    swiper.setRefreshing(true);
                }
            });
            js.getListAds(String.valueOf(currentCateg),
                    String.valueOf(prefs.getNbAnnoncesPage()),
                    String.valueOf(0),
                    String.valueOf(inCommingLevel),
                    new Callback<List<Annonce>>() {
                        @Override
                        public void success(List<Annonce> annonces, Response response) {
                            adsList = annonces;
                            if (adsList == null) {
                                adsList = new ArrayList<Annonce>();
                            }

                            if (adsList != null) {
                                page = 1;
                                mAdapter = new HomeRecyclerViewAdapter(null, null, act, adsList);
                                // Setting the adapter on the recylcerview
                                mainRecyclerView.setAdapter(mAdapter);
                                swiper.setRefreshing(false);
                                // Once the list arrives, the spinner is moved back to the position
                                // of currentCateg.
                                spCategs.setSelection(getCurrentItemPos(String.valueOf(currentCateg)));
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        persitList(adsList, realm, true);
                                    }
                                });
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            swiper.setRefreshing(false);
                        }
                    });
        } else {
            Snackbar.make(view, "Vérifiez votre connexion internet puis réessayez", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
        // Adding the tragetedScrollable view
        swiper.setTargetScrollableView(mainRecyclerView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getInt returns 0 for a missing key, so arguments without a level give level 0;
        // getArguments itself must not be null, which newInstance ensures.
        inCommingCateg = this.getArguments().getInt(ARG_ID_CATEGORY);
        inCommingLevel = this.getArguments().getInt(ARG_LEVEL);
        globalContext = (RenvoTra) activity.getApplicationContext();
        // The host activity is cast to AppCompatActivity, so a host of another type fails here
        // with a ClassCastException.
        this.act = (AppCompatActivity) activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // pos indexes listCategories directly because the spinner adapter was built from that same
        // list.
        final Categorie item = listCategories.get(pos);
        final int idCateg = Integer.parseInt(item.getIdCateg());

        // Query to get the level related to this current item selected inside the spinner
        Db db = new Db(getActivity());
        db.open();
        // The level comes from the local database for every selection, position 0 included.
        final int level = db.getLevel(idCateg);
        db.close();
        Log.i("MainListFragment", "Label - " + item.getLibCateg() + "Num - " + item.getIdCateg() + " Level - " + level + " Parent " + item.getIdparentCateg());

        // Position 0, the first parent in the list, starts no request, so choosing it keeps the
        // current list.
        if (pos > 0) {
            if (Helper.isInternetConnected(act)) {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
                // Requests the first page of the chosen category with its id text and the level
                // just read; e.g. id 12 at level 2 sends 12, the page size, 0 and 2.
                js.getListAds(item.getIdCateg(),
                        String.valueOf(prefs.getNbAnnoncesPage()),
                        String.valueOf(0),
                        String.valueOf(level),
                        new Callback<List<Annonce>>() {
                            @Override
                            public void success(List<Annonce> annonces, Response response) {
                                adsList = annonces;
                                if (adsList == null) {
                                    adsList = new ArrayList<Annonce>();
                                }

                                // As on refresh, an empty result shows an empty list of the chosen
                                // category.
                                if (adsList != null) {
                                    page = 1;
                                    mAdapter = new HomeRecyclerViewAdapter(null, null, act, adsList);
                                    // Setting the adapter on the recylcerview
                                    mainRecyclerView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                    swiper.setRefreshing(false);
                                    // currentCateg and inCommingLevel are updated only after a
                                    // success, so refresh and load-more keep using the old category
                                    // until its list arrives.
                                    currentCateg = idCateg;
                                    inCommingLevel = level;
                                    globalContext.setCurrentCateg(currentCateg);
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            persitList(adsList, realm, true);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                swiper.setRefreshing(false);
                                error.printStackTrace();
                            }
                        });
            } else {
                // The message is anchored to the activity's content view.
                Snackbar.make(act.findViewById(android.R.id.content), "Vérifiez votre connexion internet puis réessayez", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Starts the animation and changes visibility together; updateWidgets checks qrBar's
     * visibility first, so the pair is not repeated while it stays hidden.
     */
    private void hideView(View v, Animation anim) {
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }

    /**
     * Mirror of hideView, called by updateWidgets only when qrBar is gone.
     */
    private void showView(View v, Animation anim) {
        v.startAnimation(anim);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts new ads or updates existing ones by primary key, inside a single transaction.
     * wipeData is not read, so stored ads are never removed here. Nothing is stored once the Realm
     * was closed with the view.
     */
    private void persitList(List<Annonce> list, Realm r, Boolean wipeData) {
        if (r == null) return;
        r.beginTransaction();
        r.copyToRealmOrUpdate(list);
        r.commitTransaction();
    }

    /**
     * This functions determines the current selected item position inside the spinner
     *
     * @param idCateg - This is the current id of the category we are using
     * @return - The position of the current item inside the list
     */
    private int getCurrentItemPos(String idCateg) {
        for (int i = 0; i < listCategories.size(); i++) {
            Categorie c = listCategories.get(i);
            if (c.getIdCateg().equals(idCateg)) {
                // A match at position 0 also returns 0, so the result is the index of the first
                // matching id, or 0 when none matches; e.g. id 9 in the order 1, 4, 9, 5 gives 2.
                if ((i - 1) < 0) return 0;
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tracker is fetched here and used in onStart, which runs after onActivityCreated.
        mTracker = globalContext.getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reports a screen view under the name MainActivity.
        mTracker.setScreenName("MainActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
