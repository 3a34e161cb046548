/*
 * Shows one classified ad read from the local Realm store, chosen by the integer id passed in the
 * launching intent, and lets the user contact its author, open its photos or video, and keep it in
 * a wish list held on the server. onCreate loads the ad and picks the header image, and it needs
 * the application object before initUIControls runs. initUIControls builds the Retrofit service
 * and fills the header texts and the three-cell summary grid; setDetailsItems then fills the
 * attribute list, and the toolbar is set up last. onClick routes each tap by view id to a call,
 * SMS, email or gallery screen. Wish-list changes go to the server first, and the cached list on
 * the application object is then reloaded from it.
 */
package com.renvotra.Activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Adapters.DetailsAdapter;
import com.renvotra.Adapters.OtherDetailsAdapater;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.OtherDetailItems;
import com.renvotra.Model.Preferences;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "DetailsActivity";
    private ImageLoader imgLoader;
    private DisplayImageOptions imgOptions;
    private Typeface tf, tfm, tfb;

    @Bind(R.id.ivMaxImage)
    ImageView ivMaxImage;
    @Bind(R.id.ivVideoImage)
    ImageView mIvVideoAd;
    @Bind(R.id.tvDescription)
    TextView tvDescription;
    @Bind(R.id.tvOtherDetails)
    TextView tvOtherDetails;
    @Bind(R.id.tvPreDescription)
    TextView tvPreDescription;
    @Bind(R.id.tvPrice)
    TextView tvReference;
    @Bind(R.id.lvOtherDetails)
    ListView lvOtherDetails;
    @Bind(R.id.btCall)
    Button btCall;
    @Bind(R.id.btContactBy)
    Button btContactBy;
    @Bind(R.id.btOtherAds)
    Button btOtherAds;
    @Bind(R.id.btApply)
    Button btApply;
    @Bind(R.id.btWishlist)
    LikeButton btWishlist;
    @Bind(R.id.contactButtonsHolder)
    LinearLayout contactButtonsHolder;
    @Bind(R.id.rvDetails)
    RecyclerView rvDetails;
    private Toolbar toolBar;
    /**
     * Local copy of the wish list cached on the application object. It is re-read from there
     * before each wish-list action and replaced after each server reload.
     */
    private List<Annonce> wlist;
    /**
     * Realm-managed ad read throughout the screen's life, which is why realm is only closed in
     * onDestroy.
     */
    private Annonce ad;
    private JsonServices js;
    private Preferences prefs;
    private Realm realm;
    private RenvoTra ed;
    /**
     * Id of the displayed ad, from the "ad" extra. It is compared with wish-list entries and sent
     * with every wish-list request.
     */
    int idAnnonce;
    private Tracker mTracker;
    /**
     * Author's phone number, taken from the ad's user. An empty string means there is no number;
     * that changes the contact menu and blocks calls and SMS.
     */
    private String contactAuteur;
    /**
     * Filled from the "jobEmail" extra and otherwise left empty. It is only passed to isNumeric,
     * which decides whether Apply dials or opens the email screen.
     */
    String jobContact = "";
    private TextView tvLocalites;
    private TextView tvVues;
    /**
     * Holds the call-confirmation dialog built in onClick.
     */
    private Dialog mDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the "ad" key is missing, so the lookup below would then search for
        // an ad with id 0.
        idAnnonce = extras.getInt("ad");
        // A "jobEmail" extra puts the screen in job mode: the row of contact buttons is hidden and
        // the single Apply button takes its place.
        if (extras.containsKey("jobEmail")) {
            jobContact = extras.getString("jobEmail");
            contactButtonsHolder.setVisibility(View.GONE);
            btApply.setVisibility(View.VISIBLE);
        }
        realm = Realm.getInstance(this);
        RealmQuery<Annonce> rq = realm.where(Annonce.class);
        // findFirst gives the first stored ad whose idAnn matches. The result is used directly by
        // everything below.
        ad = rq.equalTo("idAnn", idAnnonce).findFirst();
        // The default header is the camera placeholder in the server image folder. A video id
        // replaces it with that video's YouTube thumbnail. Otherwise a real image name gets a
        // "max_" prefix, e.g. "car.jpg" becomes IMGFOLDER + "max_car.jpg".
        String pathToLoad = String.format("%spicto_appareil_photo.jpg", JsonServices.IMGFOLDER);
        if (ad.getYtVideoId() != null && !ad.getYtVideoId().equals("")) {
            pathToLoad = String.format("http://img.youtube.com/vi/%s/0.jpg", ad.getYtVideoId());
            // The overlay image marks the header as a video; it is hidden for photo ads.
            mIvVideoAd.setVisibility(View.VISIBLE);
        } else {
            if (ad.getImgAnn() != null && !ad.getImgAnn().equals("picto_appareil_photo.jpg")) {
                pathToLoad = JsonServices.IMGFOLDER + "max_" + ad.getImgAnn();
            }
            mIvVideoAd.setVisibility(View.GONE);
        }
        // liked and unLiked only read ed when the user taps, and by then it has been assigned a
        // few lines below.
        btWishlist.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                wlist = ed.getWishList();
                final Utilisateur cuser = ed.getCurrentUser();
                // A user counts as logged in only when one exists and has a non-empty name.
                if (cuser != null && cuser.getNomUser().length() >= 1) {
                    // The limit is checked against the cached list, so a user with ten or more
                    // saved ads is refused without asking the server.
                    if (wlist.size() >= 10) {
                        Toast.makeText(ed, "Vous ne pouvez pas ajouter plus de 10 annonces favorites", Toast.LENGTH_LONG).show();
                    } else {
                        js.addToWishlist(cuser.getIdUser(), idAnnonce, new Callback<JsonElement>() {
                            public void success(JsonElement jsonElement, retrofit.client.Response response) {
                                // Only a primitive JSON reply counts as success. The cache is then
                                // reloaded from the server rather than edited locally, so it
                                // mirrors what the server kept.
                                if (jsonElement.isJsonPrimitive()) {
                                    updateWlist(String.valueOf(cuser.getIdUser()));
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                Toast.makeText(ed, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    Toast.makeText(ed, "Vous devez vous connecter pour utiliser cette fonctionnalité", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                wlist = ed.getWishList();
                final Utilisateur cuser = ed.getCurrentUser();
                if (cuser != null && cuser.getNomUser().length() >= 1) {
                    // The removal request is sent only when this ad is in the cached list. break
                    // stops at the first match, so at most one request goes out.
                    for (Annonce an : wlist) {
                        if (an.getIdAnn() == idAnnonce) {
                            js.removeFromWishlist(cuser.getIdUser(), idAnnonce, new Callback<JsonElement>() {
                                public void success(JsonElement jsonElement, retrofit.client.Response response) {
                                    if (jsonElement.isJsonPrimitive()) {
                                        updateWlist(String.valueOf(cuser.getIdUser()));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    Toast.makeText(ed, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                                }
                            });
                            break;
                        }
                    }
                } else {
                    Toast.makeText(ed, "Vous devez vous connecter pour utiliser cette fonctionnalité", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Read before ed is set because it comes straight from the ad; onClick and the contact
        // menu rely on it.
        contactAuteur = ad.getUserAnn().getTelUser();
        // Must be assigned before initUIControls, which reads the current user and the wish list
        // from the application object.
        ed = (RenvoTra) getApplicationContext();
        // Get tracker.
        mTracker = ed.getDefaultTracker();
        prefs = ed.getPrefs();

        // initUIControls creates js and loads the fonts, so it has to run before any wish-list tap
        // or font use.
        initUIControls();
        setDetailsItems(ad);
        // Uses the path chosen above: the video thumbnail, the "max_" image, or the placeholder.
        loadImageFromURL(pathToLoad);
        setUpToolBar();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow, enabled in setUpToolBar, arrives as android.R.id.home and closes
        // this screen. Other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        return true;
    }


    private void loadImageFromURL(String url) {
        imgLoader = ImageLoader.getInstance();
        // Initialises the shared loader with default settings on every call, before displaying.
        imgLoader.init(ImageLoaderConfiguration.createDefault(this));
        // One drawable is used while loading, for an empty URL and on failure, so the header never
        // stays blank.
        Drawable d = getResources().getDrawable(R.drawable.picto);
        // cacheInMemory and cacheOnDisc keep the downloaded image for repeat visits to the same
        // ad.
        imgOptions = new DisplayImageOptions.Builder().showImageOnLoading(d)
                .showImageForEmptyUri(d).showImageOnFail(d).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // All the listener callbacks are empty; the result shows through ivMaxImage alone.
        imgLoader.displayImage(url, ivMaxImage, imgOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpToolBar() {
        // setSupportActionBar has to come before the getSupportActionBar calls below, which read
        // the bar it installs.
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        // Sets the toolbar title to 17 scaled pixels through the view found by reflection.
        getActionBarTextView(toolBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // On Lollipop and later the window draws the status bar background itself, and the
        // translucent status flag is cleared so the two settings don't conflict.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        CollapsingToolbarLayout collapsingToolbarLayout;
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The collapsing layout shows the visible title, so the title is set on it rather than on
        // the toolbar.
        collapsingToolbarLayout.setTitle("Détail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    // The toolbar keeps its title view in a private field, read here by reflection
    private TextView getActionBarTextView(Toolbar mToolBar) {
        // Stays null when the field is absent or cannot be read, because both exceptions are
        // caught and ignored.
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
    private void initUIControls() {
        // Marks the like button when a logged-in user's cached list contains this ad's id. There
        // is no break, so a duplicate entry only sets the same state again.
        if (ed.getCurrentUser() != null) {
            wlist = ed.getWishList();
            if (wlist != null) {
                for (Annonce an : wlist) {
                    if (an.getIdAnn() == idAnnonce) {
                        btWishlist.setLiked(true);
                    }
                }
            }
        }
        // Both connecting and reading time out after 60 seconds per request.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        // Gson skips fields declared on RealmObject itself, so only the model's own fields are
        // mapped, and no class is skipped whole. Dates are read in a fixed pattern with
        // milliseconds and a literal Z, and users go through UserTypeAdapterFactory.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new UserTypeAdapterFactory()).setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();
        RestAdapter retrofit = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build();
        // js is the Retrofit proxy used by every wish-list request in this class, including the
        // callbacks set up in onCreate.
        js = retrofit.create(JsonServices.class);
        // The title falls back to the summary when it is empty. Either text goes through ucfirst,
        // then HTML 3 unescaping, then HTML 4 unescaping, so an encoded accent shows as its plain
        // character.
        if (ad.getLibAnn() != null && ad.getLibAnn().length() > 0) {
            tvDescription.setText(StringEscapeUtils.unescapeHtml4(
                    StringEscapeUtils.unescapeHtml3(Helper.ucfirst(ad.getLibAnn()))));
        } else {
            tvDescription.setText(StringEscapeUtils.unescapeHtml4(
                    StringEscapeUtils.unescapeHtml3(Helper.ucfirst(ad.getResume()))));
        }
        // Shows the ad id as a reference number after a bold label.
        tvReference.setText(Html.fromHtml("<b>Réf : </b> "+String.valueOf(ad.getIdAnn())));
        tf = Typeface.createFromAsset(getAssets(), "fonts/fontello.ttf");
        // tfm and tfb are applied to the description texts at the end of this method.
        tfm = Typeface.createFromAsset(getAssets(), "fonts/Rooney-Medium.ttf");
        tfb = Typeface.createFromAsset(getAssets(), "fonts/Rooney-Bold.ttf");
        ivMaxImage.setOnClickListener(this);
        // Appends the author's capitalised first name and the upper-cased first letter of the
        // surname, plus a period, to the button's existing label; for example a surname starting
        // with "m" gives "M.".
        btOtherAds.setText(btOtherAds.getText().toString() + " " + Html.fromHtml(Helper.ucfirst(ad.getUserAnn().getPrenomUser()) + " " + ad.getUserAnn().getNomUser().substring(0, 1).toUpperCase()).toString() + ".");
        btOtherAds.setOnClickListener(this);
        btContactBy.setOnClickListener(this);
        btCall.setOnClickListener(this);
        btApply.setOnClickListener(this);
        // The grid has three columns, one for each of the three summary entries built below.
        GridLayoutManager hlm = new GridLayoutManager(this,3);
        rvDetails.setLayoutManager(hlm);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The text starts with the "Passée " prefix, and the age of the ad is appended to it.
        String dateAd = "Passée ";
        String userName = Html.fromHtml(Helper.ucfirst(ad.getUserAnn().getPrenomUser()) + " " + Helper.ucfirst(ad.getUserAnn().getNomUser())).toString();
        String prix;
        // A positive price is formatted by Helper and shown in bold with FCFA; zero or less shows
        // "Prix sur demande".
        if (ad.getPrixAnn() > 0) {
            prix = "<b>" + Helper.formatPrice(ad.getPrixAnn()) + "</b> FCFA";
        } else {
            prix = "<b>Prix sur demande</b>";
        }
        try {
            // The formatter reads only the leading year-month-day. If parsing fails, the trace is
            // printed and dateAd keeps just its prefix.
            dateAd += Helper.daysDiffString(formatter.parse(ad.getDateAnn()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The list order (date, author name, price) fixes the order of the cells in the grid.
        List<String> details =
                Arrays.asList(dateAd, userName, prix);

        DetailsAdapter detailsAdapter = new DetailsAdapter(details, this);
        rvDetails.setAdapter(detailsAdapter);
        tvDescription.setTypeface(tfm);
        tvPreDescription.setTypeface(tfb);
        tvOtherDetails.setTypeface(tfb);
    }
    private void setDetailsItems(Annonce mAd) {
        // Builds one row for each attribute that has a value, in a fixed order: category, mileage,
        // year, fuel, views, locality, room count. Empty strings and zero or negative numbers are
        // left out, so an ad with only a category shows a single row.
        List<OtherDetailItems> itms = new ArrayList<OtherDetailItems>();
        if (!(mAd.getCategAnn().getLibCateg().length() <= 0)) {
            OtherDetailItems itm = new OtherDetailItems();
            itm.setValue(Html.fromHtml(mAd.getCategAnn().getLibCateg()).toString());
            itm.setDetailLabel("Catégorie");
            itm.setIcon(getResources().getString(R.string.ic_price));
            itms.add(itm);
        }
        if (mAd.getNbKmAnn() > 0) {
            OtherDetailItems itm = new OtherDetailItems();
            // For example, a mileage of 120000 shows as "120000 km".
            itm.setValue(String.valueOf(mAd.getNbKmAnn()) + " km");
            itm.setDetailLabel("Kilométrage");
            itm.setIcon(getResources().getString(R.string.ic_views));
            itms.add(itm);
        }
        if (mAd.getAnneeAnn() > 0) {
            OtherDetailItems itm = new OtherDetailItems();
            itm.setValue(String.valueOf(mAd.getAnneeAnn()));
            itm.setDetailLabel("Année");
            itm.setIcon(getResources().getString(R.string.ic_views));
            itms.add(itm);
        }
        if (mAd.getCarburantAnn() != null && !(mAd.getCarburantAnn().length() <= 0)) {
            OtherDetailItems itm = new OtherDetailItems();
            itm.setValue(mAd.getCarburantAnn());
            itm.setDetailLabel("Carburant");
            itm.setIcon(getResources().getString(R.string.ic_views));
            itms.add(itm);
        }
        if (mAd.getVues() > 0) {
            OtherDetailItems itm = new OtherDetailItems();
            // For example, 35 views shows as "35 fois".
            itm.setValue(String.valueOf(mAd.getVues()) + " fois");
            itm.setDetailLabel("Vue");
            itm.setIcon(getResources().getString(R.string.ic_views));
            itms.add(itm);
        }
        // Html.fromHtml decodes any markup or entities in the stored locality before it is shown.
        if (!(mAd.getLocaliteAnn().length() <= 0)) {
            OtherDetailItems itm = new OtherDetailItems();
            itm.setValue(Html.fromHtml(mAd.getLocaliteAnn()).toString());
            itm.setDetailLabel("Localité");
            itm.setIcon(getResources().getString(R.string.ic_location));
            itms.add(itm);
        }
        if (!(mAd.getNbPiecesAnn() <= 0)) {
            OtherDetailItems itm = new OtherDetailItems();
            itm.setValue(Html.fromHtml(String.valueOf(mAd.getNbPiecesAnn())).toString());
            itm.setDetailLabel("Nb. pièces");
            itm.setIcon(getResources().getString(R.string.ic_location));
            itms.add(itm);
        }
        OtherDetailsAdapater adapater = new OtherDetailsAdapater(this, R.layout.other_details_items, itms);
        lvOtherDetails.setAdapter(adapater);
        adapater.notifyDataSetChanged();
        // Runs after the adapter is attached and notified, so the helper works on the filled list.
        Helper.setListRealSize(lvOtherDetails);
    }

    @Override
    public void onClick(View v) {
        // Separate if statements, not else-if: each one tests its own id. Apply appears in two of
        // them, but only one applies, depending on isNumeric(jobContact).
        if (v.getId() == R.id.btOtherAds) {
            Intent itDetails = new Intent(this, UserAnnoncesActivity.class);
            // Passes the author's id so the next screen can list that author's other ads.
            itDetails.putExtra("idAuteur", ad.getUserAnn().getIdUser());
            startActivity(itDetails);
        }
        if (v.getId() == R.id.btWishlist) {
            wlist = ed.getWishList();
            final Utilisateur cuser = ed.getCurrentUser();
            if (cuser != null && cuser.getNomUser().length() >= 1) {

                if (wlist != null) {
                    boolean isfavorite = false;
                    for (Annonce annonce : wlist) {
                        if (annonce.getIdAnn() == idAnnonce) {
                            js.removeFromWishlist(cuser.getIdUser(), idAnnonce, new Callback<JsonElement>() {
                                public void success(JsonElement jsonElement, retrofit.client.Response response) {
                                    if (jsonElement.isJsonPrimitive()) {
                                        btWishlist.setLiked(false);
                                        updateWlist(String.valueOf(cuser.getIdUser()));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    Toast.makeText(ed, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                                }
                            });
                            isfavorite = true;
                            break;
                        }
                    }

                    if (!isfavorite) {
                        if (wlist.size() >= 10) {
                            Toast.makeText(ed, "Vous ne pouvez pas ajouter plus de 10 annonces favorites", Toast.LENGTH_LONG).show();
                        } else {
                            js.addToWishlist(cuser.getIdUser(), idAnnonce, new Callback<JsonElement>() {
                                public void success(JsonElement jsonElement, retrofit.client.Response response) {
                                    if (jsonElement.isJsonPrimitive()) {
                                        btWishlist.setLiked(false);
                                        updateWlist(String.valueOf(cuser.getIdUser()));
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    Toast.makeText(ed, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }
                } else {
                    js.addToWishlist(cuser.getIdUser(), idAnnonce, new Callback<JsonElement>() {
                        public void success(JsonElement jsonElement, retrofit.client.Response response) {
                            if (jsonElement.isJsonPrimitive()) {
                                btWishlist.setLiked(true);
                                updateWlist(String.valueOf(cuser.getIdUser()));
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Toast.makeText(ed, "Erreur lors de la connexion au serveur", Toast.LENGTH_LONG).show();
                        }
                    });
                }


            } else {
                Toast.makeText(ed, "Vous devez vous connecter pour utiliser cette fonctionnalité", Toast.LENGTH_LONG).show();
            }
        }
        // A header tap needs a network connection. Video ads open VideoActivity with the video id;
        // others open GallerieActivity with the ad id as a string and the image name.
        if (v.getId() == R.id.ivMaxImage) {
            if (Helper.isInternetConnected(this)) {
                if (ad.getYtVideoId() != null && !ad.getYtVideoId().equals("")) {
                    Intent itGallery = new Intent(this, VideoActivity.class);
                    itGallery.putExtra("idVideo", ad.getYtVideoId());
                    startActivity(itGallery);
                } else {
                    Intent itGallery = new Intent(this, GallerieActivity.class);
                    itGallery.putExtra("idAnnonce", String.valueOf(ad.getIdAnn()));
                    itGallery.putExtra("imgUrl", ad.getImgAnn());
                    startActivity(itGallery);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            }
        }
        // Apply takes this email route only when jobContact does not parse as a number. The
        // message goes to the ad author's address, not to jobContact, and nothing happens if the
        // author has no email.
        if (v.getId() == R.id.btApply && !isNumeric(jobContact)) {
            String mailAuteur = ad.getUserAnn().getEmailUser();
            if (!mailAuteur.equals("")) {
                Intent it = new Intent(this, EmailActivity.class);
                it.putExtra("titreAnn", ad.getTitreAnn());
                it.putExtra("idannonce", "" + idAnnonce);
                // The sender's email is passed only when the logged-in user has a non-empty one;
                // otherwise an empty string is sent.
                if (ed.getCurrentUser() != null && ed.getCurrentUser().getEmailUser() != null && ed.getCurrentUser().getEmailUser().length() > 0) {
                    it.putExtra("mailUser", ed.getCurrentUser().getEmailUser());
                } else {
                    it.putExtra("mailUser", "");
                }
                it.putExtra("mailAuteur", ad.getUserAnn().getEmailUser());
                it.putExtra("typeAnn", ad.getUserAnn().getTypeUser());
                startActivity(it);
            }
        }
        // The call path serves the Call button, and also Apply when jobContact is numeric, e.g.
        // "12345". In both cases the number dialed is still contactAuteur.
        if (v.getId() == R.id.btCall || (v.getId() == R.id.btApply && isNumeric(jobContact))) {

            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A device with no phone radio cannot place calls.
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                // Dialing needs a non-empty number and the author's showmynum set to "Y";
                // otherwise the user is told to use email.
                if (!contactAuteur.equals("") && ad.getUserAnn().getShowmynum().equals("Y")) {
                    // A prompt preference of 1 asks for confirmation in a dialog; any other value
                    // dials at once.
                    if (prefs.getPromptForCall() == 1) {
                        mDlg = new Dialog(this, R.style.dialogStyle);
                        mDlg.setContentView(R.layout.promptdialog);
                        final Dialog dlg = mDlg;
                        dlg.show();
                        final TextView tvTitle = (TextView) dlg.findViewById(R.id.tvLoginTitle);
                        final CheckBox box = (CheckBox) dlg.findViewById(R.id.cbDoNotShowAgain);

                        // The dialog title uses the author's first name and surname initial, built
                        // the same way as the other-ads button label.
                        tvTitle.setText("Appeler " + Html.fromHtml(Helper.ucfirst(ad.getUserAnn().getPrenomUser()) + " " + ad.getUserAnn().getNomUser().substring(0, 1).toUpperCase()).toString() + ". ?");
                        final EditText tbNum = (EditText) dlg.findViewById(R.id.tbPwd);
                        // The field only displays the trimmed number. Yes dials contactAuteur, not
                        // whatever is typed into the field.
                        tbNum.setText(contactAuteur.trim());

                        final Button btYes = (Button) dlg.findViewById(R.id.btYes);
                        final Button btNo = (Button) dlg.findViewById(R.id.btNo);
                        btNo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.cancel();

                            }
                        });
                        btYes.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                    String typeAuteur = ad.getUserAnn().getTypeUser();
                                    String trackerCategory;
                                    // An author type above 1 is counted as a business in the
                                    // analytics category; 1 or less is counted as a seller.
                                    if (Integer.parseInt(typeAuteur) > 1) {
                                        trackerCategory = "click to call business";
                                    } else {
                                        trackerCategory = "click to call seller";
                                    }
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory(trackerCategory)
                                            .setAction("click to call")
                                            .setLabel("trackerLabel")
                                            .build());
                                    // ACTION_CALL starts the call straight away, without the
                                    // dialer screen, using the trimmed number in a tel URI.
                                    Intent itCall = new Intent(Intent.ACTION_CALL);
                                    itCall.setData(Uri.parse("tel:" + contactAuteur.trim()));
                                    startActivity(itCall);
                                    // Closes the dialog once the call intent has been started.
                                    dlg.cancel();
                            }
                        });
                    }else{
                        Intent itCall = new Intent(Intent.ACTION_CALL);
                        itCall.setData(Uri.parse("tel:" + contactAuteur.trim()));
                        startActivity(itCall);
                    }
                } else {
                    Toast.makeText(this, "L'annonceur n'affiche pas son numero, \n Contactez le par mail", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Votre appareil n'est pas compatible avec cette fonction", Toast.LENGTH_LONG).show();
            }

        }
        if (v.getId() == R.id.btContactBy) {

            Context wrapper = new ContextThemeWrapper(this, R.style.myPopupMenuStyle);
            PopupMenu popup = new PopupMenu(wrapper, btContactBy);
            MenuInflater menuInflater = popup.getMenuInflater();
            // When there is no phone number, the alternate menu resource is inflated in place of
            // the full one.
            menuInflater.inflate(((contactAuteur.equals(""))) ? R.menu.contactby_menu_no_email : R.menu.contactby_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The SMS option opens a messaging app with the number filled in through the
                    // sms scheme, but only when the author shows the number.
                    if (item.getItemId() == R.id.action_message) {
                        if (!contactAuteur.equals("") && ad.getUserAnn().getShowmynum().equals("Y")) {
                            Intent itMessage = new Intent(Intent.ACTION_VIEW);
                            itMessage.setData(Uri.fromParts("sms", contactAuteur.trim(), null));
                            startActivity(itMessage);
                        } else {
                            Toast.makeText(DetailsActivity.this, "L'annonceur n'affiche pas son numéro \n Veuillez le contacter par mail", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Opens the same email screen, with the same extras, as the Apply email route.
                    if (item.getItemId() == R.id.action_mail) {
                        String mailAuteur = ad.getUserAnn().getEmailUser();
                        if (!mailAuteur.equals("")) {
                            Intent it = new Intent(DetailsActivity.this, EmailActivity.class);
                            it.putExtra("titreAnn", ad.getTitreAnn());
                            it.putExtra("idannonce", "" + idAnnonce);
                            if (ed.getCurrentUser() != null && ed.getCurrentUser().getEmailUser() != null && ed.getCurrentUser().getEmailUser().length() > 0) {
                                it.putExtra("mailUser", ed.getCurrentUser().getEmailUser());
                            } else {
                                it.putExtra("mailUser", "");
                            }
                            it.putExtra("mailAuteur", ad.getUserAnn().getEmailUser());
                            it.putExtra("typeAnn", ad.getUserAnn().getTypeUser());
                            startActivity(it);
                        }
                    }
                    // Returning false reports the item as not consumed, after the action has
                    // already run.
                    return false;
                }
            });
            popup.show();
        }

    }

    private void updateWlist(String idUser) {
        // Reloads the user's wish list from the server and stores it both in this screen and on
        // the application object. A null body becomes an empty list; on failure both copies stay
        // as they were.
        js.getWishList(idUser, new Callback<List<Annonce>>() {
            @Override
            public void success(List<Annonce> annonces, retrofit.client.Response response) {
                List<Annonce> list = annonces;
                if (list == null) {
                    list = new ArrayList<Annonce>();
                }
                wlist = list;
                ed.setWishList(wlist);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen-view hit each time the screen comes to the foreground, using the tracker
        // obtained in onCreate.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate; the managed ad must not be read after
        // this.
        realm.close();
    }

    /**
     * Any string Double.parseDouble accepts counts as numeric: "12345" or "1.5" give true. An
     * empty string or an email address throws NumberFormatException, and null throws
     * NullPointerException; both give false.
     */
    public static boolean isNumeric(String strNum) {
        try {
            double d = Double.parseDouble(strNum);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }
}
