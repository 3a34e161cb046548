/*
 * Contact form that emails an ad's author through the server. onCreate builds a Retrofit
 * JsonServices client. initUIComponents reads the intent extras (sender address, author address,
 * ad id, title and author type) and wires the send button. A tap validates the fields in order,
 * checks connectivity, then calls sendMail with a progress bar shown until the callback returns. A
 * JSON primitive reply counts as sent and is reported with a toast and an analytics event;
 * onResume sends a screen-view hit each time the form becomes visible.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvotra.RenvoTra;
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
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class EmailActivity extends BaseActivity {

    EditText tbMail;
    EditText tbNom;
    EditText tbMessage;

    Button btSend;

    /**
     * Filled from the intent extras in initUIComponents and passed unchanged to sendMail;
     * typeAuteur also picks the analytics category and label.
     */
    String recipientMail = "";
    String idannonce = "";
    String typeAuteur = "";
    String titreAnn = "";
    private JsonServices js;

    RenvoTra ed;

    Tracker mTracker;
    ProgressBar pBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emaillayout);

        super.setUpToolBar();

        OkHttpClient client = new OkHttpClient();
        // The client returned by Helper.configureClient is the one the timeouts are set on and the
        // RestAdapter uses.
        client = Helper.configureClient(client);
        // Increase timeout
        client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
        client.setReadTimeout(60, TimeUnit.SECONDS); // socket timeout

        ed = (RenvoTra) getApplication();
        mTracker = ed.getDefaultTracker();


        // Same Gson setup as in BuypackageActivity: RealmObject's own fields are skipped, and
        // dates follow the quoted-literal pattern.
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

        // Runs last so the js client and the tracker exist before the send button can use them.
        initUIComponents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /*
    * Init components
     */

    private void initUIComponents(){

        // getExtras() is used without a null check, so the launching intent must carry these
        // extras.
        Bundle extras = getIntent().getExtras();

        tbMail = (EditText) findViewById(R.id.tbVmail);
        // The sender field is prefilled from the "mailUser" extra but stays editable and is
        // validated on send.
        tbMail.setText(extras.getString("mailUser"));

        tbNom = (EditText) findViewById(R.id.tbVnomprenom);

        pBar = (ProgressBar) findViewById(R.id.pBarSendMail);

        recipientMail = extras.getString("mailAuteur");
        typeAuteur = extras.getString("typeAnn");
        idannonce = extras.getString("idannonce");
        titreAnn = extras.getString("titreAnn");

        tbMessage = (EditText) findViewById(R.id.tbMessage);

        btSend = (Button) findViewById(R.id.btSend);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks short-circuit, so only the first failing field gets an error and
                // focus. With an empty address the format check is skipped, and with an empty
                // message the name is not checked.
                if(isNotEmpty(tbMail, "Entrer votre addresse email") && isValidEmail(tbMail)){

                    if(isNotEmpty(tbMessage, "Entrer votre message") && isNotEmpty(tbNom, "Entrer votre nom")){

                        if(Helper.isInternetConnected(getApplicationContext())) {
                            pBar.setVisibility(View.VISIBLE);
                            // Arguments go in the order sender, recipient, name, ad id, ad title,
                            // message, and must match the sendMail declaration.
                            js.sendMail(tbMail.getText().toString(), EmailActivity.this.recipientMail, tbNom.getText().toString(), EmailActivity.this.idannonce, EmailActivity.this.titreAnn, tbMessage.getText().toString(), new Callback<JsonElement>() {
                                @Override
                                public void success(JsonElement jsonElement, Response response) {


                                    // Only a primitive reply counts as success; any other JSON
                                    // shape gets no toast or event, though the progress bar is
                                    // still hidden below.
                                    if (jsonElement.isJsonPrimitive()) {
                                        Toast.makeText(getApplicationContext(), "Votre email a été envoyé avec succès",
                                                Toast.LENGTH_LONG).show();

                                        // typeAuteur must hold a decimal integer for parseInt, and
                                        // values above 1 count as business. For example, "2" gives
                                        // "email business" and "1" gives "email seller".
                                        String trackerCategory = Integer.parseInt(typeAuteur) > 1 ? "email business" : "email seller";
                                        String trackerLabel = Integer.parseInt(typeAuteur) > 1 ? "User successfully sent mail to business" : "User successfully sent mail to seller";

                                        mTracker.send(new HitBuilders.EventBuilder()
                                                .setCategory(trackerCategory)
                                                .setAction("psend contact mail")
                                                .setLabel(trackerLabel)
                                                .build());

                                    }

                                    pBar.setVisibility(View.GONE);

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    error.printStackTrace();

                                    pBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Vérifiez votre connection internet et réessayez", Toast.LENGTH_LONG).show();

                                }
                            });
                        }else
                            Toast.makeText(getApplicationContext(), "Vérifiez votre connection internet et réessayez", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }

    /**
     * Length 0 fails, while whitespace-only input has a length above 0 and passes. On failure the
     * error is shown and focus moves to the field; on success any old error is cleared.
     */
    private boolean isNotEmpty(EditText tb, String error){
        boolean outPut = true;

        if(tb.getText().toString().length() <= 0){
            outPut = false;
            tb.setError(error);
            tb.requestFocus();
        }else tb.setError(null);

        return outPut;
    }


    /**
     * Like isNotEmpty, sets or clears the field's error to match the result.
     */
    private boolean isValidEmail(EditText tb){
        boolean outPut;
        // Match against the platform email pattern
        if(Patterns.EMAIL_ADDRESS.matcher(tb.getText().toString()).matches()){
            outPut = true;
            tb.setError(null);
        }else{
            outPut = false;
            tb.setError("Entrer une adresse email valide");

        }

        return outPut;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
