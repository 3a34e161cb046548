/*
 * Collects an ad's fields, pictures and optional video, then sends them in one multipart postAd
 * call. onCreate reads the member id and type and builds js, and initUIComponents fills the
 * spinners and autocompletes from the local Db. Listeners fill shared state: onItemSelected sets
 * selectedCateg and rootCateg and reloads brands, the dropdowns set selectedLocation and
 * selectedBrand, and onActivityResult fills pictures and videoUri. submit reads all of it. A video
 * is handled only after postAd reports status 1, through uploadVideo.
 */
package com.renvotra.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvotra.Adapters.AutocompleteAdapter;
import com.renvotra.Adapters.BrandAutocompleteAdapter;
import com.renvotra.Adapters.CustomSpinnerAdapter;
import com.renvotra.Adapters.SpinnerAdapter;
import com.renvotra.Model.Brand;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Item;
import com.renvotra.Model.Location;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.Service.UploadVideoService;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.renvotra.localdb.Db;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

/**
 * Form that posts an ad of the signed-in member with up to six pictures and a video. The ad goes
 * to the server first; once it is accepted the video is uploaded by UploadVideoService with the
 * token the server hands out, and the server is then given the video id.
 */
public class PostAnnonceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request codes of the system pickers.
     */
    private static final int PICK_PICTURE = 1;
    /**
     * Kept distinct from PICK_PICTURE so onActivityResult can tell the two picker results apart.
     */
    private static final int PICK_VIDEO = 2;
    /**
     * postAd takes at most six pictures.
     */
    private static final int MAX_PICTURES = 6;
    /**
     * Root categories whose ads carry vehicle or property details.
     */
    private static final String VEHICULES = "1";
    /**
     * Compared as strings with the root id that onItemSelected finds, as the Db stores it.
     */
    private static final String IMMOBILIER = "45";

    EditText tbTitre;
    EditText tbDetail;
    EditText tbPrix;
    EditText tbKm;
    EditText tbAnnee;
    EditText tbNbPieces;
    AppCompatSpinner spCategs;
    AppCompatSpinner spTypeAnnonce;
    AppCompatSpinner spDuree;
    AppCompatSpinner spEnergie;
    AppCompatSpinner spImmoLocation;
    AutoCompleteTextView tbLocations;
    AutoCompleteTextView tbBrands;
    TextInputLayout tilBrands;
    LinearLayout llVehicule;
    LinearLayout llImmo;
    TextView tvPictures;
    TextView tvVideo;
    Button btPictures;
    Button btVideo;
    Button btValider;
    ProgressBar pbar;

    private int idMembre;
    private String typeMembre;
    private JsonServices js;
    private RenvoTra ed;

    /**
     * Indexes match spinner positions. Index 0 is the placeholder with id "-1", added after
     * loading.
     */
    private List<Categorie> listCategories;
    private Categorie selectedCateg = null;
    /**
     * Stays "" for the placeholder or when no root is found. A root other than the two constants
     * hides both detail sections.
     */
    private String rootCateg = "";
    /**
     * Set only by a dropdown pick. submit dereferences it after isValidLocation has checked it.
     */
    private Location selectedLocation = null;
    private Brand selectedBrand = null;
    /**
     * Kept in pick order. Entry i goes into postAd's i-th picture part through picture(i).
     */
    private List<TypedFile> pictures = new ArrayList<>();
    /**
     * Null means no video. A new pick replaces the earlier one.
     */
    private Uri videoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_annonce_layout);
        super.setUpToolBar();

        ed = (RenvoTra) getApplication();

        // "idmembre" is an int at every caller; "typemembre" comes only after a login, otherwise
        // the signed-in member's type is used.
        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when the key is absent.
        idMembre = extras.getInt("idmembre");
        // Without "typemembre", a signed-in user must exist, or getCurrentUser() is dereferenced
        // as null.
        typeMembre = extras.containsKey("typemembre") ? extras.getString("typemembre") : ed.getCurrentUser().getTypeUser();

        OkHttpClient client = new OkHttpClient();
        // Both timeouts are raised to 60 seconds on the configured client, since one request can
        // carry six pictures.
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // Fields declared on RealmObject are skipped, and dates are read with a literal 'Z', the
        // same set-up as the other screens.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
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

        initUIComponents();
    }

    private void initUIComponents() {
        tbTitre = (EditText) findViewById(R.id.tbTitre);
        tbDetail = (EditText) findViewById(R.id.tbDetail);
        tbPrix = (EditText) findViewById(R.id.tbPrix);
        tbKm = (EditText) findViewById(R.id.tbKm);
        tbAnnee = (EditText) findViewById(R.id.tbAnnee);
        tbNbPieces = (EditText) findViewById(R.id.tbNbPieces);
        spCategs = (AppCompatSpinner) findViewById(R.id.spCategs);
        spTypeAnnonce = (AppCompatSpinner) findViewById(R.id.spTypeAnnonce);
        spDuree = (AppCompatSpinner) findViewById(R.id.spDuree);
        spEnergie = (AppCompatSpinner) findViewById(R.id.spEnergie);
        spImmoLocation = (AppCompatSpinner) findViewById(R.id.spImmoLocation);
        tbLocations = (AutoCompleteTextView) findViewById(R.id.tblocations);
        tbBrands = (AutoCompleteTextView) findViewById(R.id.tbBrands);
        tilBrands = (TextInputLayout) findViewById(R.id.tilBrands);
        llVehicule = (LinearLayout) findViewById(R.id.llVehicule);
        llImmo = (LinearLayout) findViewById(R.id.llImmo);
        tvPictures = (TextView) findViewById(R.id.tvPictures);
        tvVideo = (TextView) findViewById(R.id.tvVideo);
        btPictures = (Button) findViewById(R.id.btPictures);
        btVideo = (Button) findViewById(R.id.btVideo);
        btValider = (Button) findViewById(R.id.btValider);
        pbar = (ProgressBar) findViewById(R.id.pbar);

        // Categories three levels deep, each parent followed by its children and grandchildren,
        // as the search filter lists them, under a first entry that chooses none.
        Db db = new Db(this);
        db.open();
        listCategories = new ArrayList<>();
        // Walks the tree depth first. For a parent P whose child C has children G1 and G2, the
        // list reads P, C, G1, G2, then P's next child. Ids have to be numeric for parseInt.
        for (Categorie c : db.getCategoriesParents()) {
            listCategories.add(c);
            for (Categorie cf : db.getCategoriesByParents(Integer.parseInt(c.getIdCateg()))) {
                listCategories.add(cf);
                listCategories.addAll(db.getCategoriesByParents(Integer.parseInt(cf.getIdCateg())));
            }
        }
        List<Location> listLocations = db.getLocations();
        db.close();

        // Both ids are "-1", so submit rejects this entry and it is never taken as a root.
        Categorie c = new Categorie();
        c.setLibCateg("Choisir une catégorie");
        c.setIdparentCateg("-1");
        c.setIdCateg("-1");
        listCategories.add(0, c);

        spCategs.setAdapter(new SpinnerAdapter(this, listCategories));
        // A Spinner reports its first selection, position 0, so onItemSelected runs once with the
        // placeholder and hides both detail sections.
        spCategs.setOnItemSelectedListener(this);

        // items takes label and value pairs. For example, "Offre" is shown and "1" is sent.
        spTypeAnnonce.setAdapter(new CustomSpinnerAdapter(this, items("Offre", "1", "Demande", "2")));
        spDuree.setAdapter(new CustomSpinnerAdapter(this, items("30 jours", "30", "60 jours", "60", "90 jours", "90")));
        spEnergie.setAdapter(new CustomSpinnerAdapter(this, items("Essence", "Essence", "Diesel", "Diesel", "Hybride", "Hybride", "Electrique", "Electrique")));
        // Sends "0" for sale and "1" for rent. value() reads it only for property ads.
        spImmoLocation.setAdapter(new CustomSpinnerAdapter(this, items("A vendre", "0", "A louer", "1")));

        tbLocations.setAdapter(new AutocompleteAdapter(this, listLocations));
        tbLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a pick from the dropdown sets the location.
                selectedLocation = (Location) parent.getItemAtPosition(position);
            }
        });
        tbBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedBrand = (Brand) parent.getItemAtPosition(position);
            }
        });

        btPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.setType("image/*");
                startActivityForResult(it, PICK_PICTURE);
            }
        });
        btVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.setType("video/*");
                startActivityForResult(it, PICK_VIDEO);
            }
        });
        btValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        selectedCateg = listCategories.get(i);

        // The root is the nearest entry above with parent "0"; it decides the detail fields.
        rootCateg = "";
        // Walks up from the selection to the nearest root, stopping at the first one found. In
        // [placeholder, P(parent "0", id "1"), C(parent "1"), G(parent C)], picking G at index 3
        // checks k=3, 2, 1 and sets rootCateg to "1", which shows the vehicle section. k never
        // reaches 0, the placeholder.
        for (int k = i; k > 0 && rootCateg.equals(""); k--) {
            if (listCategories.get(k).getIdparentCateg().equals("0")) rootCateg = listCategories.get(k).getIdCateg();
        }
        llVehicule.setVisibility(rootCateg.equals(VEHICULES) ? View.VISIBLE : View.GONE);
        llImmo.setVisibility(rootCateg.equals(IMMOBILIER) ? View.VISIBLE : View.GONE);

        // The brand field is shown only when the category has brands; a brand of another
        // category is never sent.
        selectedBrand = null;
        tbBrands.setText("");
        List<Brand> listBrands = new ArrayList<>();
        // Brands are looked up only when the category carries a non-empty brand reference, so
        // otherwise the list stays empty.
        if (selectedCateg.getBrandlist() != null && !selectedCateg.getBrandlist().equals("")) {
            Db db = new Db(this);
            db.open();
            listBrands = db.getBrandByRef(selectedCateg.getBrandlist());
            db.close();
        }
        tilBrands.setVisibility(listBrands.size() > 0 ? View.VISIBLE : View.GONE);
        // The adapter is always replaced, so suggestions from the previous category do not remain.
        tbBrands.setAdapter(new BrandAutocompleteAdapter(this, listBrands));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;

        if (requestCode == PICK_PICTURE) {
            // The picture is copied out of the picker's Uri into a file the multipart part reads.
            try {
                // Names follow the count, so photo1.jpg is the first file. A failed read adds
                // nothing, so the next pick reuses the same name.
                File f = new File(getCacheDir(), "photo" + (pictures.size() + 1) + ".jpg");
                BufferedSink sink = Okio.buffer(Okio.sink(f));
                sink.writeAll(Okio.source(getContentResolver().openInputStream(data.getData())));
                // Closing flushes the buffer into the file before the TypedFile is built on it.
                sink.close();
                String type = getContentResolver().getType(data.getData());
                // Falls back to image/jpeg when the resolver does not report a MIME type.
                pictures.add(new TypedFile(type != null ? type : "image/jpeg", f));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Cette photo n'a pas pu être lue", Toast.LENGTH_LONG).show();
            }
            tvPictures.setText(pictures.size() + " photo(s) sur " + MAX_PICTURES);
            // The button is disabled once six pictures are held, so the button cannot add a
            // seventh.
            btPictures.setEnabled(pictures.size() < MAX_PICTURES);
        }
        if (requestCode == PICK_VIDEO) {
            videoUri = data.getData();
            // Only the last path segment is shown. The full Uri is passed to the service later as
            // a string.
            tvVideo.setText(videoUri.getLastPathSegment());
        }
    }

    private void submit() {
        // The checks short-circuit in the order title, detail, price, location, so only the first
        // failing field gets the error and focus.
        if (!(isNotEmpty(tbTitre, "Entrer le titre de l'annonce") && isNotEmpty(tbDetail, "Entrer la description")
                && isNotEmpty(tbPrix, "Entrer le prix") && isValidLocation(tbLocations))) return;
        if (selectedCateg == null || selectedCateg.getIdCateg().equals("-1")) {
            Toast.makeText(this, "Veuillez choisir une catégorie", Toast.LENGTH_LONG).show();
            return;
        }
        // The connection is checked only after the form is valid, so field errors show even
        // offline.
        if (!Helper.isInternetConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
            return;
        }

        final String titre = tbTitre.getText().toString();
        final String detail = tbDetail.getText().toString();
        // These flags choose which optional parts are sent. The rest are passed as null and left
        // out of the request.
        boolean vehicule = rootCateg.equals(VEHICULES);
        boolean immo = rootCateg.equals(IMMOBILIER);

        pbar.setVisibility(View.VISIBLE);
        // The button stays disabled until a callback re-enables it, which keeps the ad from being
        // posted twice. Slots picture(0) to picture(5) fill all six picture parts.
        btValider.setEnabled(false);
        // The video id is not known yet: the server gets it once the upload is done.
        js.postAd(titre, detail, Long.parseLong(tbPrix.getText().toString()), String.valueOf(idMembre), typeMembre,
                immo ? value(spImmoLocation) : null, immo ? text(tbNbPieces) : null,
                vehicule ? text(tbKm) : null, vehicule ? value(spEnergie) : null, vehicule ? text(tbAnnee) : null,
                value(spDuree), selectedCateg.getIdCateg(), value(spTypeAnnonce), null,
                selectedLocation.getSuburbId(), selectedLocation.getTownId(), selectedLocation.getProvinceId(),
                selectedBrand != null ? selectedBrand.getId() : null,
                picture(0), picture(1), picture(2), picture(3), picture(4), picture(5), new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement res, Response response) {
                        pbar.setVisibility(View.GONE);
                        btValider.setEnabled(true);
                        // The reply is read as an object with "message" (HTML, flattened to text
                        // for the toast), "status" (1 when accepted) and "flagId".
                        JsonObject jobj = res.getAsJsonObject();
                        Toast.makeText(getApplicationContext(), Html.fromHtml(jobj.get("message").getAsString()).toString(), Toast.LENGTH_LONG).show();
                        // Any other status keeps the form open with its fields and pictures
                        // intact.
                        if (jobj.get("status").getAsInt() != 1) return;

                        if (videoUri != null) {
                            // flagId ties the later video to this ad through uploadVideo and the
                            // service.
                            uploadVideo(jobj.get("flagId").getAsString(), titre, detail);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP errors keep the form filled and let the user retry.
                        error.printStackTrace();
                        pbar.setVisibility(View.GONE);
                        btValider.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Une erreur est survenue", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Gets the video site's token from the server and hands the upload to UploadVideoService, which
     * outlives this screen.
     */
    private void uploadVideo(final String flagId, final String titre, final String detail) {
        js.getYtToken(new Callback<JsonElement>() {
            @Override
            public void success(JsonElement res, Response response) {
                // These extras carry everything the service needs, so it can run after this screen
                // is gone.
                Intent it = new Intent(PostAnnonceActivity.this, UploadVideoService.class);
                it.putExtra("videoUri", videoUri.toString());
                it.putExtra("token", res.getAsJsonObject().get("access_token").getAsString());
                it.putExtra("adTitle", titre);
                it.putExtra("adDesc", detail);
                it.putExtra("flagId", flagId);
                startService(it);
                // The activity closes once the service is started. The ad is already posted.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "La vidéo n'a pas pu être envoyée", Toast.LENGTH_LONG).show();
                // The activity closes even on failure, because the ad itself was accepted without
                // the video.
                finish();
            }
        });
    }

    /**
     * Returns null for empty slots. With two pictures, slots 0 and 1 are filled and slots 2 to 5
     * are null.
     */
    private TypedFile picture(int i) {
        return i < pictures.size() ? pictures.get(i) : null;
    }

    /**
     * The text of an optional field, or null (left out of the request) when it is empty.
     */
    private String text(EditText tb) {
        return tb.getText().toString().length() > 0 ? tb.getText().toString() : null;
    }

    private String value(AppCompatSpinner sp) {
        // Assumes the spinner holds Item entries, as every CustomSpinnerAdapter here does.
        return ((Item) sp.getSelectedItem()).getValue();
    }

    /**
     * Arguments go in label and value pairs, so the count has to be even. ("30 jours", "30")
     * becomes one Item.
     */
    private List<Item> items(String... labelsAndValues) {
        List<Item> lst = new ArrayList<>();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            Item itm = new Item();
            itm.setLabel(labelsAndValues[i]);
            itm.setValue(labelsAndValues[i + 1]);
            lst.add(itm);
        }
        return lst;
    }

    /**
     * Sets the error and focus on an empty field. A filled field has any earlier error cleared.
     */
    private boolean isNotEmpty(EditText tb, String error) {
        boolean outPut = true;
        if (tb.getText().toString().length() <= 0) {
            outPut = false;
            tb.setError(error);
            tb.requestFocus();
        } else tb.setError(null);
        return outPut;
    }

    /**
     * A location counts only when it was picked from the dropdown.
     */
    private boolean isValidLocation(EditText tb) {
        // Only the dropdown pick counts. The typed text itself is not checked.
        boolean outPut = true;
        if (selectedLocation == null) {
            outPut = false;
            tb.setError("Choisir une localité dans la liste");
            tb.requestFocus();
        } else tb.setError(null);
        return outPut;
    }
}
