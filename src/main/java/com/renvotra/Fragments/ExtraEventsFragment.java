/*
 * Shows a grid of event ads fetched from a Retrofit JSON service, with a full-width header,
 * pull-to-refresh, more pages loaded while scrolling, and a floating button that opens posting or
 * login. onAttach stores the host activity and application that onCreateView needs, and
 * onActivityCreated sets the tracker that onStart uses. onCreateView opens Realm, builds the HTTP
 * client, wires the scroll and refresh listeners and fetches the first page. The network callbacks
 * share adsList, page, mAdapter and realm, and each page they receive is copied into Realm.
 * onDestroyView closes Realm.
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
import com.renvotra.Adapters.ExtraEventsRecyclerViewAdapter;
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

public class ExtraEventsFragment extends Fragment {

	private static final int REQUEST_CODE_PICK_ACCOUNT = 300;

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	private RenvoTra globalContext;
	/**
	 * adsList is the list handed to the adapter and grown by later pages; loadMoreList holds only
	 * the last page received.
	 */
	private List<Annonce> adsList, loadMoreList;
	private TargetedSwipeRefreshLayout swiper;
	private ProgressBar pbLoadingMoreHomeAds;
	private JsonServices js;
	private Animation inAnim, outAnim, inAnimb, outAnimb;
	private FloatingActionButton fabNewAd;
	private AppCompatActivity act;
	private OnLoadMoreListener loadMoreListener;

	private View headerView, hightlightView;
	private GridLayoutManager manager;
	private ExtraEventsRecyclerViewAdapter mAdapter;
	/**
	 * Number of pages already listed, used to compute the next offset. With a page size of 20, the
	 * first load sets page to 1, so the next request asks for offset 20, and after that succeeds
	 * page becomes 2 and the offset becomes 40.
	 */
	private int page;

	/**
	 * Opened in onCreateView and closed and set to null in onDestroyView; persitList checks for
	 * null because saves are posted and may run after that.
	 */
	private Realm realm;
	private Db db;

	/**
	 * Parent categories read from the local database, handed to the application only when the list
	 * is non-empty.
	 */
	private List<Categorie> sessionCategs;

	final String TAG = "ExtraEventsFragment";

	private RecyclerView homeRecyclerView;

	// tracker object for Google Analytics
	private Tracker mTracker;

	private Preferences prefs;

	// Google AdMob Adview:
	private AdView mAdView;
	private AdRequest adRequest;

	public RecyclerView getHomeRecyclerView() {
		return homeRecyclerView;
	}

	public void setHomeRecyclerView(RecyclerView mRecyclerView) {
		this.homeRecyclerView = mRecyclerView;
	}

	public ExtraEventsFragment() {
	}

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static ExtraEventsFragment newInstance(int sectionNumber) {
		ExtraEventsFragment fragment = new ExtraEventsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// initialise Tracker object to use Google Analytics
		mTracker = globalContext.getDefaultTracker();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.home_fragment,
				container, false);

		prefs = new Preferences();

		// load animations:
		inAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_top);
		outAnim = AnimationUtils.loadAnimation(act, R.anim.abc_slide_out_top);
		inAnimb = AnimationUtils.loadAnimation(act, R.anim.abc_slide_in_bottom);
		outAnimb = AnimationUtils
				.loadAnimation(act, R.anim.abc_slide_out_bottom);

		// If the stored schema no longer matches the models, the Realm file is deleted and
		// reopened, which drops any cached ads. A second failure is rethrown.
		RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(
				act).build();
		try {
			realm = Realm.getInstance(realmConfiguration);
		} catch (RealmMigrationNeededException e) {
			try {
				Realm.deleteRealm(realmConfiguration);
				// Realm file has been deleted.
				realm = Realm.getInstance(realmConfiguration);
			} catch (Exception ex) {
				throw ex;
			}
		}

		// local cache:
		db = new Db(act);
		// open() returns the handle to use, so the field is replaced with its result.
		db = db.open();
		sessionCategs = db.getCategoriesParents();
		db.close();

		// Admob AdView Integration:
		mAdView = (AdView) rootView.findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("05dcf7373444ea2f").build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// share the parent categories with the rest of the app
		if (sessionCategs != null && sessionCategs.size() > 0) {
			globalContext.setSessionCategories(sessionCategs);
		}

		// Http transport config
		OkHttpClient client = new OkHttpClient();
		// Both connect and read are allowed up to 60 seconds.
		client.setConnectTimeout(60, TimeUnit.SECONDS);
		client.setReadTimeout(60, TimeUnit.SECONDS);

		// Fields declared on RealmObject itself are skipped, so Gson handles only the model's own
		// fields. Dates must match this exact pattern, where the Z is a literal letter rather than
		// a time zone.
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
				.setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
				.create();
		js = new RestAdapter.Builder()
				.setClient(new OkClient(client))
				.setEndpoint(JsonServices.ENDPOINT)
				.setConverter(new GsonConverter(gson)).build()
				.create(JsonServices.class);

		fabNewAd = (FloatingActionButton) rootView
				.findViewById(R.id.fabNewAd);
		fabNewAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Utilisateur u = globalContext.getCurrentUser();
				// A user counts as logged in only when present with a non-empty pseudo. Otherwise
				// login opens with "postAd" as its pending action.
				if (u != null && u.getPseudoUser().length() > 0) {
					Intent it = new Intent(act, PostAnnonceActivity.class);
					it.putExtra("idmembre",u.getIdUser());
					startActivity(it);

				} else {
					Intent it = new Intent(getActivity(), LoginActivity.class);
					it.putExtra("pendingIntent", "postAd");
					startActivity(it);
				}
			}
		});

		pbLoadingMoreHomeAds = (ProgressBar) rootView
				.findViewById(R.id.pbLoadMoreHomeAds);
		swiper = (TargetedSwipeRefreshLayout) rootView
				.findViewById(R.id.activity_main_swipe_refresh_layout);

		homeRecyclerView = (RecyclerView) rootView
				.findViewById(R.id.home_reclyclerview);
		// number of columns comes from the resources
		int nbCategs = act.getResources().getInteger(R.integer.nb_categs);
		// The column count comes from resources, so it can differ by screen. The span lookup set
		// after each first-page load makes the header cover all columns.
		manager = new GridLayoutManager(act, nbCategs);
		manager.setSmoothScrollbarEnabled(true);
		homeRecyclerView.setLayoutManager(manager);

		// The top header view in home list here:
		LayoutInflater inf = LayoutInflater.from(act);

		headerView = inf.inflate(R.layout.home_slider_extraevents,
				homeRecyclerView, false);
		hightlightView = inf.inflate(R.layout.home_hightlight, homeRecyclerView,
				false);

		// send orders to the swiper/spinner whatever you called:
		swiper.setTargetScrollableView(homeRecyclerView);

		swiper.setColorSchemeResources(R.color.primaryDark,
				R.color.tertiaryText, R.color.secondaryText,
				android.R.color.holo_red_light);
		// Pull-to-refresh reloads the first page and replaces the whole list rather than merging.
		swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// When offline, the spinner is stopped at once and no request is sent.
				if (!Helper.isInternetConnected(act)) {
					Snackbar.make(rootView,
							"Vérifier votre connexion internet",
							Snackbar.LENGTH_LONG)
							.setAction("Action", null).show();
					swiper.setRefreshing(false);
					return;
				}

				// Page size and offset go as strings; offset "0" asks for the first page.
				js.getExtraEventsAds(String.valueOf(prefs.getNbAnnoncesPage()),
						"0", new Callback<List<Annonce>>() {
							public void success(List<Annonce> annonces,
									Response response) {
								adsList = annonces;
								// A null answer becomes an empty list, so the adapter is always
								// given a list.
								if (adsList == null) {
									adsList = new ArrayList<Annonce>();
								}
								if (adsList != null) {
									Log.i(TAG, "Taille des annonces "
											+ adsList.size());
									// One page is now listed, so the next scroll load starts at
									// one page-size offset.
									page = 1;
									// A new adapter replaces the old one, so items loaded by
									// earlier scrolling are dropped.
									mAdapter = new ExtraEventsRecyclerViewAdapter(
											headerView, act, adsList);
									homeRecyclerView.setAdapter(mAdapter);
                                    /*
									 * in order to have a header even after
									 * swipe, we should call this manager below:
									 */
									manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
										@Override
										public int getSpanSize(int position) {
											// Header positions take the full span count and every
											// ad takes one column. With two columns, the header
											// fills the row and the ads sit two per row.
											return mAdapter.isHeader(position) ? manager.getSpanCount() : 1;
										}
									});

									// still on refresh, save ads into Realm:
									new Handler().post(new Runnable() {
										// The save is posted to the main thread's queue, so it
										// runs after this callback has updated the list.
										public void run() {
											persitList(adsList, realm, true);

										}
									});

								}
								// The spinner is stopped on every successful answer, empty or not.
								swiper.setRefreshing(false);
							}

							@Override
							public void failure(RetrofitError error) {
								Log.i(TAG, "Erreur Inattendue");
								swiper.setRefreshing(false);

							}
						});

			}
		});

		homeRecyclerView.setHasFixedSize(true);

		// The scroll callbacks only pass through to OnLoadMoreListener, which calls onLoadMore and
		// updateWidgets.
		loadMoreListener = new OnLoadMoreListener(manager) {

			@Override
			public void onScrollStateChanged(RecyclerView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onLoadMore(int current_page) {

				// skip while loading or when nothing is listed yet:
				if (isLoading() || adsList == null || adsList.size() <= 0) {
					return;
				}

				if (!Helper.isInternetConnected(act)) {
					Snackbar.make(rootView,"Vérifier votre connexion internet",Snackbar.LENGTH_LONG).setAction("Action", null).show();
					// Loading is released when offline so a later scroll can try again.
					setLoading(false);
					return;
				}

				pbLoadingMoreHomeAds.setVisibility(View.VISIBLE);

				js.getExtraEventsAds(
						String.valueOf(prefs.getNbAnnoncesPage()),
						String.valueOf(page * prefs.getNbAnnoncesPage()),
						new Callback<List<Annonce>>() {
							@Override
							public void success(List<Annonce> annonces,
									Response response) {

								loadMoreList = annonces;
								if (loadMoreList != null
										&& loadMoreList.size() > 0) {
									if (mAdapter != null) {
										// New ads are appended to the current list, and the
										// adapter is notified of the change below.
										adsList.addAll(loadMoreList);

										new Handler().post(new Runnable() {
											public void run() {
												// The whole list is saved again, not just the new
												// page; existing ads are updated rather than
												// duplicated.
												persitList(adsList, realm, false);
											}
										});
										mAdapter.notifyDataSetChanged();

										// page advances only when a non-empty page arrives;
										// loading is released after any answer, below.
										page++;
									}
								}
								pbLoadingMoreHomeAds.setVisibility(View.GONE);
								// Loading is released on success and on failure, so scrolling can
								// trigger another load.
								loadMoreListener.setLoading(false);
							}

							@Override
							public void failure(RetrofitError error) {
								pbLoadingMoreHomeAds.setVisibility(View.GONE);
								loadMoreListener.setLoading(false);
							}
						});
			}// onloadmore

			// A scroll of more than 3 pixels down hides the button and one of more than 3 pixels
			// up shows it again. Smaller movements leave it as it is, and the visibility checks
			// prevent restarting an animation that has already run.
			@Override
			public void updateWidgets(int dx, int dy) {
				// animate fabButton:
				if (dy > 3) {
					if (fabNewAd.getVisibility() == View.VISIBLE) {
						hideView(fabNewAd, outAnimb);
					}
				} else if (dy < -3) {
					if (fabNewAd.getVisibility() == View.GONE) {
						showView(fabNewAd, inAnimb);
					}
				}
			}
		};// listener

		homeRecyclerView.setOnScrollListener(loadMoreListener);
		homeRecyclerView.setScrollbarFadingEnabled(true);

		// check internet connection then load stuff:
		if (Helper.isInternetConnected(act)) {
			// The spinner is started through post, so it runs after the view has been laid out.
			swiper.post(new Runnable() {
				@Override
				public void run() {
					swiper.setRefreshing(true);
				}
			});

			// The first load differs from refresh: a null answer leaves adsList null, so scroll
			// loading stays off until a refresh succeeds, and the save runs inside the callback
			// instead of being posted.
			js.getExtraEventsAds(
					String.valueOf(prefs.getNbAnnoncesPage()), "0",
					new Callback<List<Annonce>>() {
						public void success(List<Annonce> annonces,
								Response response) {
							adsList = annonces;
							if (adsList != null) {
								persitList(adsList, realm, true);

								page = 1;
								mAdapter = new ExtraEventsRecyclerViewAdapter(
										headerView, act, adsList);
								homeRecyclerView.setAdapter(mAdapter);
								swiper.setRefreshing(false);

                                /*
								 * in order to have a header even after swipe, we
								 * should call this manager below:
								 */
								manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
									@Override
									public int getSpanSize(int position) {
										return mAdapter.isHeader(position) ? manager.getSpanCount() : 1;
									}
								});
							}
							// The spinner is stopped even when the answer is null.
							swiper.setRefreshing(false);
						}

						@Override
						public void failure(RetrofitError err) {
							swiper.setRefreshing(false);
						}
					});
		} else {
			Snackbar.make(rootView, "Vérifier votre connexion internet",Snackbar.LENGTH_LONG).setAction("Action", null).show();
		}

		return rootView;
	}// oncreateView

    @Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// set screen name
		mTracker.setScreenName("ExtraEventActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AppCompatActivity and its application an RenvoTra, or these casts
		// throw.
		act = (AppCompatActivity) activity;
		globalContext = (RenvoTra) act.getApplicationContext();
		// set Category Context
		globalContext.setCurrentCateg(-1);
	}

	/** Called when the view is destroyed: the Realm opened with it is closed. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting the field to null makes saves that are still queued return early instead of
		// using a closed Realm.
		realm.close();
		realm = null;
	}

	/** Called before the fragment is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			// The ad view is destroyed with the fragment. The resume and pause calls below keep it
			// in step with the fragment's lifecycle.
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/** Called when the fragment resumes */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called when the fragment pauses */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/**
	 * Visibility changes as soon as the animation starts, so updateWidgets sees the new state
	 * right away.
	 */
	private void hideView(View view, Animation anim) {
		view.startAnimation(anim);
		view.setVisibility(View.GONE);
	}

	private void showView(View view, Animation anim) {
		view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Saves the given ads into Realm, unless it was closed with the view.
	 */
	private void persitList(List<Annonce> list, Realm r, Boolean wipeData) {
		// A save queued before onDestroyView may run after Realm was closed; such a save is
		// dropped.
		if (r == null) return;
		r.beginTransaction();
		// Each ad is inserted, or updated when one with the same primary key already exists,
		// inside a single transaction.
		r.copyToRealmOrUpdate(list);
		r.commitTransaction();
	}

}
