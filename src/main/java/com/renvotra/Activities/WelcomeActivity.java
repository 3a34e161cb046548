/*
 * Hosts the main screen: a navigation drawer, a floating search bar and a single fragment
 * container. The container shows a home placeholder, an ads list, or search results. onCreate
 * builds the Retrofit client, restores the signed-in user from the local database, and starts
 * fetching brands. onStart fetches locations and onResume refreshes the drawer header from the
 * shared application context. Every search path ends in onSearchResultLoaded, which swaps a
 * results fragment into the container. Back presses first return to home, then close the drawer,
 * then need a second press within two seconds to exit.
 */
package com.renvotra.Activities;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.renvotra.RenvoTra;
import com.renvotra.Fragments.HomePlaceholderFragment;
import com.renvotra.Fragments.MainListFragment;
import com.renvotra.Fragments.SearchResultFragment;
import com.renvotra.Fragments.SearchfilterDialogFragment;
import com.renvotra.Model.Actions;
import com.renvotra.Model.Brand;
import com.renvotra.Model.Location;
import com.renvotra.Model.SearchCallbacks;
import com.renvotra.Model.Utilisateur;
import com.renvotra.Model.Wallet;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.renvotra.localdb.Db;
import com.facebook.login.LoginManager;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Also serves as the SearchCallbacks sink. Search fragments and dialogs can report their query
 * parameters here, and the results are then shown in R.id.container.
 */
public class WelcomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchCallbacks {

    private RenvoTra globalContext;
    private JsonServices js;
    private PagerAdapter pAdapter;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private NavigationView navigationView;
    /**
     * Arms the double-press exit in onBackPressed. A Handler clears it two seconds after it is
     * set.
     */
    private Boolean doubleBackToExitPressedOnce = false;
    private Toolbar toolBar;
    private MainListFragment mainFragment;
    private HomePlaceholderFragment homeFragment;
    @Bind(R.id.tvWelcome)
    @Nullable
    TextView tvWelcome;
    @Bind(R.id.tvWallet)
    @Nullable
    TextView tvWallet;
    @Bind(R.id.tvEmail)
    @Nullable
    TextView tvEmail;
    @Bind(R.id.searchView)
    @Nullable
    FloatingSearchView searchView;
    /**
     * Set from the launching intent's extras in onStart. The defaults stand when no "action" extra
     * is supplied.
     */
    private String action = Actions.HOME.toString();
    private Integer idCategory = -1;
    private Integer currentCateg = -1;

    private Db db;
    /**
     * Latest text typed in the floating search bar. It seeds the filter dialog opened from the
     * bar's filter menu item.
     */
    private String keyWords = "";
    private Typeface tf;
    private Typeface tfm;
    private Typeface tfb;
    private Gson gson;
    private Menu menu;
    /**
     * Brands gathered from the five category arrays in the brands response. The list is replaced
     * on each successful fetch, not appended to.
     */
    private List<Brand> remotebrands;


    /**
     * Setup order matters. The toolbar must exist before the drawer toggle is built with it, and
     * js must be created before getRemoteBrands at the end and the network calls in onStart and
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        ButterKnife.bind(this);

        tf = Typeface.createFromAsset(getAssets(), "fonts/Rooney.ttf");
        tfb = Typeface.createFromAsset(getAssets(), "fonts/Rooney-Bold.ttf");
        tfm = Typeface.createFromAsset(getAssets(), "fonts/Rooney-Medium.ttf");
        globalContext = (RenvoTra) getApplicationContext();

        setUpToolBar();

        // Loads the user stored by a previous login into the application context. updateDrawerMenu
        // later reads it to choose logged-in or logged-off menu groups.
        db = new Db(this);
        db = db.open();
        globalContext.setCurrentUser(db.getCurrentUser());
        db.close();
        remotebrands = new ArrayList<>();
        // This plain Gson has no Realm exclusion and no date format. It is used only to parse the
        // brand arrays, separate from the Gson given to Retrofit below.
        gson = new GsonBuilder().create();


        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Helper.updateMenuFonts(this, navigationView.getMenu(), "Rooney-Bold.ttf");
        View headerLayout = navigationView.getHeaderView(0);
        // These fields are looked up again from the drawer header view. They then point at the
        // header's widgets whatever the binder found, and later code dereferences all three.
        tvWelcome = (TextView) headerLayout.findViewById(R.id.tvWelcome);
        tvEmail = (TextView) headerLayout.findViewById(R.id.tvEmail);
        tvWallet = (TextView) headerLayout.findViewById(R.id.tvWallet);
        tvWelcome.setTypeface(tfb);
        tvEmail.setTypeface(tf);
        tvWallet.setTypeface(tfb);
        mTitle = getTitle();
        mTitle = "Annonces-Site.example";
        // Sixty-second connect and read timeouts apply to every JsonServices call made through
        // this client.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        // This local instance shadows the gson field and configures only the Retrofit converter.
        // It adds a user type adapter and a fixed timestamp format with a literal Z suffix.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips only fields declared on RealmObject itself. Fields of model
                        // subclasses are still serialized and deserialized.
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

        // Every JsonServices method below goes through this adapter, which targets
        // JsonServices.ENDPOINT with the OkHttp client and Gson converter above.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build();

        js = restAdapter.create(JsonServices.class);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawer callbacks reset the title and call invalidateOptionsMenu.
        // onCreateOptionsMenu then rebuilds the menu, which it inflates only while the drawer is
        // closed.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolBar,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu();
            }
        };
        // Posting defers syncState until the drawer layout has been laid out, so the toggle icon
        // matches the drawer's real open state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        searchView.attachNavigationDrawerToMenuButton(mDrawerLayout);

        // Only records the text. Nothing is searched until the keyboard's search or Enter action
        // fires.
        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, final String newQuery) {
                keyWords = newQuery;
            }
        });

        final SearchInputView sInput = (SearchInputView) searchView.findViewById(R.id.search_bar_text);
        sInput.setTypeface(tfm);
        sInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Handles both the IME search action and a hardware Enter key. It builds the parameter
        // map, shows results, hides the keyboard and consumes the event.
        sInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    Map<String, String> data = new HashMap<>();
                    // Blank or whitespace-only input sends an empty map, so results are requested
                    // with no "txt" key. For example, "  tv " is not blank and is sent untrimmed
                    // as "  tv ".
                    if (v.getText().toString().trim().length() > 0) {
                        data.put("txt", v.getText().toString());
                    }
                    onSearchResultLoaded(data);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sInput.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // The filter item opens a dialog seeded with the current keyWords. The settings item opens
        // preferences. Other items are ignored.
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_filter) {
                    SearchfilterDialogFragment fgm = SearchfilterDialogFragment.newInstance(keyWords);
                    fgm.show(getSupportFragmentManager(), "0_0");
                }
                if (menuItem.getItemId() == R.id.action_settings) {
                    startActivity(new Intent(WelcomeActivity.this, PreferencesActivity.class));
                }
            }
        });
        // Closes the drawer two seconds after startup. TimerTask runs on a background thread, so
        // the drawer call is moved to the UI thread; the timer's thread then ends.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                t.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDrawerLayout.closeDrawer(navigationView);
                    }
                });
            }
        }, 2000);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // A category saved in the application context (see onCategoryLoad) opens its ads list
        // directly. Otherwise the home placeholder is shown, and initMainFragment resets the saved
        // category to -1.
        if (globalContext.getCurrentCateg() != -1) {
            initAdsFragment(globalContext.getCurrentCateg());
        } else {
            initMainFragment(-1);

        }
        getRemoteBrands();
    }

    /**
     * idCategory is read only when an "action" extra is also present. Locations are refetched on
     * every start, not just at creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("action")) {
                action = extras.getString("action");
                if (extras.containsKey("idCategory")) {
                    idCategory = extras.getInt("idCategory");
                }
            }
        }
        getRemoteLocations();
    }

    /**
     * Does nothing when offline. On success, locations are stored locally only if the list is
     * non-empty, but the session always receives the list, even an empty one. Failures are
     * ignored.
     */
    private void getRemoteLocations() {
        if (Helper.isInternetConnected(this)) {
            js.getAllLocations(new Callback<List<Location>>() {
                @Override
                public void success(List<Location> locations, Response response) {
                    if (locations.size() > 0) {
                        db.open();
                        db.persistLocations(locations);
                        db.close();
                    }
                    globalContext.setSessionLocation(locations);
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * Does nothing when offline. The response is expected to be one JSON object holding five named
     * brand arrays. Each array that is not JSON null is parsed and appended, and the combined list
     * is stored locally.
     */
    private void getRemoteBrands() {
        if (Helper.isInternetConnected(this)) {
            js.getAllBrands(new Callback<JsonElement>() {
                @Override
                public void success(final JsonElement jsonElement, final Response response) {
                    JsonParser parser = new JsonParser();
                    // The service may return the JSON object as a quoted string. Its value is then
                    // the object's text: for example, "{\"a\":1}" becomes {"a":1}.
                    String jsonStr = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
                    Log.i("", jsonStr);
                    JsonObject jsonObject = parser.parse(jsonStr).getAsJsonObject();
                    remotebrands = new ArrayList<>();

                    // The same step repeats for each of the five keys. For example, two phone
                    // brands and three TV brands with the other three arrays null leave
                    // remotebrands with five entries.
                    if (!jsonObject.get("phones_brands").isJsonNull()) {
                        String strBrands = jsonObject.getAsJsonArray("phones_brands").toString();
                        Type listOfBrands = new TypeToken<List<Brand>>() {
                        }.getType();
                        List<Brand> brands = gson.fromJson(strBrands, listOfBrands);
                        remotebrands.addAll(brands);
                    }

                    if (!jsonObject.get("laptops_brands").isJsonNull()) {
                        String strBrands = jsonObject.getAsJsonArray("laptops_brands").toString();
                        Type listOfBrands = new TypeToken<List<Brand>>() {
                        }.getType();
                        List<Brand> brands = gson.fromJson(strBrands, listOfBrands);
                        remotebrands.addAll(brands);
                    }

                    if (!jsonObject.get("tvs_brands").isJsonNull()) {
                        String strBrands = jsonObject.getAsJsonArray("tvs_brands").toString();
                        Type listOfBrands = new TypeToken<List<Brand>>() {
                        }.getType();
                        List<Brand> brands = gson.fromJson(strBrands, listOfBrands);
                        remotebrands.addAll(brands);
                    }

                    if (!jsonObject.get("motocycles_makes").isJsonNull()) {
                        String strBrands = jsonObject.getAsJsonArray("motocycles_makes").toString();
                        Type listOfBrands = new TypeToken<List<Brand>>() {
                        }.getType();
                        List<Brand> brands = gson.fromJson(strBrands, listOfBrands);
                        remotebrands.addAll(brands);
                    }

                    if (!jsonObject.get("vehicules_makes").isJsonNull()) {
                        String strBrands = jsonObject.getAsJsonArray("vehicules_makes").toString();
                        Type listOfBrands = new TypeToken<List<Brand>>() {
                        }.getType();
                        List<Brand> brands = gson.fromJson(strBrands, listOfBrands);
                        remotebrands.addAll(brands);
                    }

                    // An empty result leaves the local brand table untouched, so earlier stored
                    // brands are kept.
                    if (remotebrands.size() > 0) {
                        db.open();
                        db.persistBrands(remotebrands);
                        db.close();
                    }
                    Log.i("Brands -- ", " Size " + remotebrands.size());
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on every return to the screen, including after LoginActivity or a logout.
     * updateDrawerMenu then re-renders the header and menu groups for the current user state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (globalContext.getCurrentUser() != null) {
            if (globalContext.getCurrentUser().getNomUser().length() > 0) {
                js.getWalletInfos(String.valueOf(globalContext.getCurrentUser().getIdUser()), new Callback<Wallet>() {
                    @Override
                    public void success(Wallet wallet, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }
        updateDrawerMenu(navigationView);
    }

    /**
     * A user counts as logged in only when present with a non-empty name. That case shows the
     * logged-in group and a wallet balance; otherwise the logged-off group, a "Connexion" prompt
     * and an empty balance are shown.
     */
    private void updateDrawerMenu(NavigationView v) {
        if (globalContext.getCurrentUser() != null && globalContext.getCurrentUser().getNomUser().length() > 0) {
            Utilisateur u = globalContext.getCurrentUser();
            if (tvWelcome != null) {
                tvWelcome.setText("Bienvenue " + u.getNomUser());
            }
            tvEmail.setText(u.getEmailUser());
            v.getMenu().setGroupVisible(R.id.group_loggedin, true);
            v.getMenu().setGroupVisible(R.id.group_loggedoff, false);
            // Shows the cached wallet from preferences at once. updateWalletInfos below then
            // overwrites the text when the server answers.
            Wallet w = globalContext.getEdPrefs().getDefaultUserWallet(String.valueOf(u.getIdUser()));
            if (w != null) {
                // No grouping and at most two decimals. For example, 7.0 shows as "7" and 3.456 as
                // "3.46", with the decimal separator of the default locale.
                DecimalFormat df = new DecimalFormat("###.##");
                tvWallet.setText(String.format("Solde crédit : %s", df.format(w.getBalance())));
            } else {
                tvWallet.setText("Solde crédit : 0");
            }
            updateWalletInfos(u.getIdUser(), tvWallet);
        } else {
            if (tvWelcome != null) {
                tvWelcome.setText("Bienvenue utilisateur");
            }
            tvWallet.setText("");
            tvEmail.setText("Connexion");
            v.getMenu().setGroupVisible(R.id.group_loggedoff, true);
            v.getMenu().setGroupVisible(R.id.group_loggedin, false);
        }
    }

    /**
     * The home fragment takes a one-based value. The -1 passed from onCreate becomes 0, the same
     * value other home transitions use.
     */
    private void initMainFragment(int idCateg) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragment = HomePlaceholderFragment.newInstance(idCateg + 1);
        globalContext.setCurrentCateg(-1);
        fragmentManager.beginTransaction()
                .replace(R.id.container, homeFragment)
                .commit();
    }

    /**
     * Replaces the container with the ads list for the given category. The 2 passed alongside it
     * has no meaning visible here.
     */
    private void initAdsFragment(int idCateg) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mainFragment = MainListFragment.newInstance(idCateg, 2);
        fragmentManager.beginTransaction()
                .replace(R.id.container, mainFragment)
                .commit();
    }

    /**
     * Every item is tested in turn rather than in an else chain, and the method always returns
     * true so the item stays highlighted. The exception is when the container holds an ads list,
     * where the item is unchecked below.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        menuItem.setChecked(true);
        // Posting the close lets the selection finish before the drawer animates shut.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(navigationView);
            }
        });

        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainListFragment) {
            menuItem.setChecked(false);
        }

        // Home replaces the container only when it is not already showing the home placeholder.
        // Reselecting home keeps the existing fragment.
        if (menuItem.getItemId() == R.id.nav_home || menuItem.getItemId() == R.id.nav_home_off) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomePlaceholderFragment)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                homeFragment = HomePlaceholderFragment.newInstance(0);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, homeFragment)
                        .commit();
            }
        }

        if (menuItem.getItemId() == R.id.nav_signin) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.annonces-site.example/creer-un-compte"));
            startActivity(browserIntent);
        }

        if (menuItem.getItemId() == R.id.nav_account) {
            Utilisateur u = globalContext.getCurrentUser();
            if (u != null) {
                Intent it = new Intent(this, ProfilActivity.class);
                it.putExtra("nomAuteur", u.getPrenomUser() + " " + u.getNomUser());
                it.putExtra("emailAuteur", u.getEmailUser());
                it.putExtra("contactAuteur", u.getTelUser());
                it.putExtra("pseudoAuteur", u.getPseudoUser());
                startActivity(it);
            } else {
                Toast.makeText(this, "Aucun utilisteur connecté", Toast.LENGTH_LONG).show();
            }
        }

        if (menuItem.getItemId() == R.id.nav_wishlist) {
            startActivity(new Intent(this, MyFavoriteAdsActivity.class));
        }

        if (menuItem.getItemId() == R.id.nav_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Posting needs a user with a non-empty pseudonym. Otherwise login is opened with a
        // "postAd" marker for LoginActivity to act on.
        if (menuItem.getItemId() == R.id.nav_postad) {
            Utilisateur u = globalContext.getCurrentUser();
            if (u != null && u.getPseudoUser().length() > 0) {
                Intent it = new Intent(this, PostAnnonceActivity.class);
                it.putExtra("idmembre", u.getIdUser());
                startActivity(it);
            } else {
                Intent it = new Intent(this, LoginActivity.class);
                it.putExtra("pendingIntent", "postAd");
                startActivity(it);
            }
        }
        if (menuItem.getItemId() == R.id.nav_myads) {
            Utilisateur u = globalContext.getCurrentUser();
            Intent it = new Intent(this, MyAnnoncesActivity.class);
            it.putExtra("idmembre", u.getIdUser());
            startActivity(it);
        }

        // Logging out clears the stored user row, that user's cached wallet, the in-memory user
        // and the LoginManager session. It then redraws the drawer in its logged-off state.
        if (menuItem.getItemId() == R.id.nav_logout) {
            db = new Db(this);
            db.open();
            db.dropConnectedUser();
            db.close();
            Utilisateur u = globalContext.getCurrentUser();
            globalContext.getEdPrefs();
            if (u != null) {
                globalContext.getEdPrefs().dropDefaultUserWaller(String.valueOf(u.getIdUser()));
            }
            globalContext.setCurrentUser(null);
            updateDrawerMenu(navigationView);
            disconnectFromFacebook();
            Toast.makeText(this, "Vous êtes maintenant déconnecté de votre compte, \n merci de l'intérêt que vous portez à Annonces-Site.example", Toast.LENGTH_LONG).show();
        }

        if (menuItem.getItemId() == R.id.nav_settings) {
            startActivity(new Intent(this, PreferencesActivity.class));
        }

        // Opens the app's store page by package name. Without an app to handle that URI,
        // startActivity throws, and a toast is shown instead.
        if (menuItem.getItemId() == R.id.nav_rate) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Impossible d'accéder à Play Store", Toast.LENGTH_LONG).show();
            }
        }

        return true;
    }

    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                break;
            case 5:
                break;
        }
    }

    /**
     * Saves the category so that the next onCreate, for example after recreation, opens its ads
     * list instead of the home placeholder.
     */
    public void onCategoryLoad(int idCategory) {
        globalContext.setCurrentCateg(idCategory);
    }

    /**
     * Reads the toolbar's private title view by reflection. Returns null if that field is absent
     * or cannot be read.
     */
    private TextView getActionBarTextView(Toolbar mToolBar) {
        TextView titleTextView = null;

        try {
            Field f = mToolBar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(mToolBar);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return titleTextView;
    }

    /**
     * Installs the toolbar as the action bar with the up button enabled and an 18sp title. On
     * Lollipop and later, the window draws the system bar backgrounds itself instead of using a
     * translucent status bar.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpToolBar() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getActionBarTextView(toolBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Window window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolBar.setTitle(R.string.app_name);
    }

    /**
     * The search menu is inflated only while the drawer is closed. An open drawer falls through to
     * the default, so the toolbar shows no search action there.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mDrawerLayout.isDrawerOpen(findViewById(R.id.nav_view))) {
            getMenuInflater().inflate(R.menu.main, menu);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Queries shorter than three characters are consumed with a snackbar, so no
                    // search is launched. For example, "tv" is rejected, while "tvs" returns false
                    // and lets the SearchView send its search intent.
                    if (query.length() < 3) {
                        Snackbar.make(findViewById(android.R.id.content), "Saisir au moins 3 caractères", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Settings is checked first. Any other item goes to the drawer toggle, which handles the home
     * button that opens or closes the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, PreferencesActivity.class));
            return true;
        }
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        mDrawerToggle.syncState();
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Three steps: leave any non-home fragment for home, then close an open drawer, then exit only
     * on a second press within two seconds.
     */
    @Override
    public void onBackPressed() {
        if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomePlaceholderFragment)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            homeFragment = HomePlaceholderFragment.newInstance(0);
            fragmentManager.beginTransaction()
                    .replace(R.id.container, homeFragment)
                    .commit();
        } else {
            if (mDrawerLayout.isDrawerOpen(findViewById(R.id.nav_view))) {
                mDrawerLayout.closeDrawer(findViewById(R.id.nav_view));
            } else {
                // For example, a press at 0 s arms the flag and shows a toast; a second press at
                // 1.5 s exits. After 2 s the flag is cleared, so a later press only re-arms it.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Presser encore pour quitter", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    public void disconnectFromFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Fetches the user's wallet, caches it in preferences and writes the formatted balance into
     * the given view. Failures leave the cached value shown.
     */
    private void updateWalletInfos(int idUser, final TextView tvWallet) {
        js.getWalletInfos(String.valueOf(idUser), new Callback<Wallet>() {
            @Override
            public void success(Wallet wallet, Response response) {
                globalContext.getEdPrefs().updateDefaultUserWallet(wallet);
                DecimalFormat df = new DecimalFormat("###.##");
                tvWallet.setText(String.format("Solde crédit : %s", df.format(wallet.getBalance())));
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    /**
     * Receives the query that passed the three-character check in onCreateOptionsMenu. It is sent
     * as "txt" exactly as typed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The toolbar's SearchView hands its query on to this searchable activity.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            data.put("txt", intent.getStringExtra(SearchManager.QUERY));
            onSearchResultLoaded(data);
        }
    }

    /**
     * Shared endpoint for the floating bar, the toolbar search and SearchCallbacks clients. Each
     * call replaces whatever fragment the container holds.
     */
    @Override
    public void onSearchResultLoaded(Map<String, String> params) {
        Log.i("onSearchResurlt loaded", params.toString());
        // The fragment gets its own HashMap copy, so the caller's map is not handed to the
        // fragment directly.
        SearchResultFragment frag = SearchResultFragment.newInstance(new HashMap<String, String>(params));
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, frag).commit();
    }
}
