/*
 * Shows a registration form that can be prefilled from the intent extras of a Facebook login,
 * checks it, and sends it to the remote service through Retrofit. onCreate binds the views, sets
 * defaults and prefills the form. The Valider click runs the validators in order, builds a
 * Utilisateur from the fields and calls fbregister only when the device reports a connection. A
 * non-primitive reply goes to postRegister, which for a JSON object stores the user locally,
 * records it on the application and either opens the ad-posting screen or just closes; a primitive
 * reply is shown as a message. The progress bar is shown before the request and hidden in both
 * callbacks.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.RenvoTra;
import com.renvotra.Model.Utilisateur;
import com.renvotra.Model.Wallet;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.renvotra.localdb.Db;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class FbSigninActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tbNomPrenom) EditText tbNomPrenom;
    @Bind(R.id.tbPrenom) EditText tbPrenom;
    @Bind (R.id.tbEmail) EditText tbEmail;
    @Bind (R.id.tbNumPortable) EditText tbNumPortable;
    @Bind (R.id.tbNumFixe) EditText tbNumFixe;
    @Bind (R.id.tbEntreprise) EditText tbEntreprise;
    @Bind (R.id.tbVille) EditText tbVille;
    @Bind(R.id.tbPseudo) EditText tbLogin;
    @Bind(R.id.tbPassword) EditText tbPassword;
    @Bind(R.id.tbPassword2) EditText tbPassword2;
    @Bind(R.id.cbShowNum) CheckBox cbShowMyNum;
    @Bind(R.id.cbNewsletter) CheckBox cbNewsletter;
    @Bind(R.id.btValider) Button btValider;
    @Bind(R.id.tbCaptcha) EditText tbCaptcha;
    @Bind(R.id.tvCaptcha) TextView tvCaptcha;
    // the coordinatorlayout that will be provided to snackbar
    @Bind(R.id.snackbar) CoordinatorLayout snackbar;

    // progress bar
    @Bind(R.id.pbarInscription) ProgressBar pbar;
    /**
     * Holds the five-character text last shown in tvCaptcha; captcha() replaces it on create and
     * after each successful registration.
     */
    private String scaptcha = "";

    // local components
    private RenvoTra ed;
    // UA tracker
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object supplies the Analytics tracker here and, later in postRegister,
        // the preferences that hold the default wallet.
        ed = (RenvoTra) getApplication();
        mTracker = ed.getDefaultTracker();
        // The layout must be set before ButterKnife.bind, and binding must come before
        // initUIComponents and prefillForm, which both touch the bound fields.
        setContentView(R.layout.fbsigninlayout);
        ButterKnife.bind(this);
        super.setUpToolBar();
        initUIComponents();
        prefillForm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.signin_menu, menu);
        return true;
    }


    /**
     * Handles only the Valider button, the sole view given this listener in initUIComponents.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btValider) {
            if (v.getId() == R.id.btValider) {
                // The checks short-circuit left to right, so only the first failing field gets its
                // error and focus. Email format is checked only once the email is non-empty, and
                // the phone rule takes either number.
                if (isNotEmpty(tbNomPrenom, "Entrer votre nom") && isNotEmpty(tbPrenom,"Entrer votre prenom") && isNotEmpty(tbEmail,"Entrer votre adresse email") &&
                        isValidEmail(tbEmail) && isValidPhoneNumbers(tbNumPortable,tbNumFixe) && isValidPassword(tbPassword,tbPassword2)) {
                    // form is valid. instanciate the user component
                    Utilisateur u = new Utilisateur();
                    // The email is stored as both the email and the pseudo; the text in tbLogin is
                    // not read here.
                    u.setNomUser(tbNomPrenom.getText().toString());
                    u.setPrenomUser(tbPrenom.getText().toString());
                    u.setEmailUser(tbEmail.getText().toString());
                    u.setPseudoUser(tbEmail.getText().toString());
                    u.setPasswordUser(tbPassword.getText().toString());
                    u.setVilleUser(tbVille.getText().toString());
                    u.setEntrepriseUser(tbEntreprise.getText().toString());
                    u.setTelUser(tbNumPortable.getText().toString());
                    u.setTelfixeUser(tbNumFixe.getText().toString());
                    // The two check boxes become "Y" or "N" strings, which fbregister receives as
                    // they are.
                    u.setShowmynum(cbShowMyNum.isChecked() ? "Y" : "N");
                    u.setSubscribeToNL(cbNewsletter.isChecked() ? "Y" : "N");
                    // Without a connection no request is made and only a snackbar is shown; the
                    // form keeps its contents.
                    if (Helper.isInternetConnected(getApplicationContext())) {
                        // configuring global gson
                        Gson gson = new GsonBuilder()
                                .setExclusionStrategies(new ExclusionStrategy() {
                                    @Override
                                    public boolean shouldSkipField(FieldAttributes f) {
                                        // Fields declared by RealmObject itself are left out, so
                                        // only the model's own fields are read from or written to
                                        // JSON.
                                        return (f.getDeclaringClass().equals(RealmObject.class));
                                    }

                                    @Override
                                    public boolean shouldSkipClass(Class<?> clazz) {
                                        return (false);
                                    }
                                })
                                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                                .create();

                        OkHttpClient client = new OkHttpClient();
                        // The returned client, not the original, is the one that gets the timeouts
                        // and goes into the adapter.
                        client = Helper.configureClient(client);

                        // we set network timeout to one minute
                        client.setConnectTimeout(60, TimeUnit.SECONDS);
                        client.setReadTimeout(60, TimeUnit.SECONDS);

                        // rest adapter
                        RestAdapter adapter = new RestAdapter.Builder().setClient(new OkClient(client))
                                .setEndpoint(JsonServices.ENDPOINT)
                                .setConverter(new GsonConverter(gson))
                                .build();

                        // rest client instance
                        JsonServices js = adapter.create(JsonServices.class);
                        // display the progress bar
                        pbar.setVisibility(View.VISIBLE);

                        // Only name, first name, email, password and the two Y/N flags come from
                        // the form: the password and the email are each passed twice, and the
                        // other positions get empty strings or a fixed "Y". City, company and
                        // phone numbers set on u are not sent.
                        js.fbregister(u.getNomUser(),u.getPrenomUser(),u.getEmailUser(),
                                u.getPasswordUser(),u.getPasswordUser(),u.getEmailUser(),
                                "","","","",u.getSubscribeToNL(),u.getShowmynum(),"Y",
                                "",
                                new Callback<JsonElement>() {
                                    @Override
                                    public void success(JsonElement res, Response response) {
                                        // hide the progress bar
                                        pbar.setVisibility(View.GONE);
                                        // process the response
                                        if (res != null) {
                                            // Any non-primitive reply counts as a successful
                                            // registration. The form is cleared before
                                            // postRegister reads the reply, which does not matter
                                            // because postRegister uses only the JSON and the
                                            // intent extras.
                                            if (!res.isJsonPrimitive()) {
                                                Snackbar.make(findViewById(android.R.id.content), "Vous \u00eates maintenant inscrits !", Snackbar.LENGTH_LONG)
                                                        .setAction("Action", null).show();
                                                clearFields();
                                                postRegister(res);
                                            } else {
                                                // The primitive is the message itself; it is parsed
                                                // as HTML so entities show as plain text in the snackbar.
                                                Snackbar.make(findViewById(android.R.id.content), Html.fromHtml(res.getAsString()).toString(), Snackbar.LENGTH_LONG)
                                                        .setAction("Action", null).show();
                                            }
                                        } else {
                                            // A null body leaves the form filled so the user can
                                            // send it again.
                                            Toast.makeText(getApplicationContext(), "Res Null", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // hide the progress bar
                                        pbar.setVisibility(View.GONE);
                                        // The error text goes only to the log; the user sees a
                                        // generic toast and the form keeps its values.
                                        Toast.makeText(FbSigninActivity.this, "Une erreur s'est produite lors du traitement", Toast.LENGTH_SHORT).show();
                                        Log.i("Error callback", "" + error.getMessage());
                                    }
                                });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "V\u00e9rifier votre connexion internet", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } else {
                    Log.i("FbRegister","Form is not valid");
                }
            }
        }
    }

    /**
     * Initialise UI components
     */
    private void initUIComponents() {
        btValider.setOnClickListener(this);
        // Both check boxes start checked, and clearFields restores the same defaults, so a user
        // who changes nothing opts in to showing the number and to the newsletter.
        cbShowMyNum.setChecked(true);
        cbNewsletter.setChecked(true);
        captcha(tvCaptcha);
    }

    /**
     * Checks if a tb is not empty
     */
    private boolean isNotEmpty(EditText tb, String error) {
        boolean outPut = true;
        // Length is tested without trimming, so a field holding only spaces passes. On failure the
        // field gets the error text and focus; on success any earlier error is cleared.
        if (tb.getText().toString().length() <= 0) {
            outPut = false;
            tb.setError(error);
            tb.requestFocus();
        } else {
            tb.setError(null);
        }
        return outPut;
    }

    /**
     * Checks if at least one phone number is valid
     */
    private boolean isValidPhoneNumbers(EditText tb1, EditText tb2) {
        boolean result = true;
        // At least one of the two numbers must be longer than seven characters, and only length
        // counts, not the characters. A mobile of "0612345" (7) with an empty landline fails,
        // while an empty mobile with "012345678" (9) passes. The error always lands on the first
        // field, and only that field's error is cleared on success.
        if (tb1.getText().toString().length() <= 7 && tb2.getText().toString().length() <=7) {
            tb1.setError("Entrer au moins 1 num\u00e9ro correct");
            tb1.requestFocus();
            result =  false;
        } else {
            tb1.setError(null);
            result = true;
        }
        return result;
    }

    /**
     * Checks if we have  a valid password
     */
    private boolean isValidPassword(EditText pwd, EditText pwd2) {
        boolean result = false;
        // isNotEmpty handles the empty case and sets its own error first.
        if (isNotEmpty(pwd,"Entrer votre mot de passe")) {
            // The pattern requires six or more ASCII letters or digits, so "abc12" (5 characters)
            // and "abc 123" (contains a space) both get this message.
            if (!pwd.getText().toString().matches("^[a-z0-9A-Z]{6,}$")) {
                pwd.setError("Mot de passe trop court (6 caract\u00e8res minimum)");
                pwd.requestFocus();
            } else if (!pwd.getText().toString().equals(pwd2.getText().toString())) {
                pwd2.setError("Les mots de passe ne correspondent pas");
                pwd2.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks if user pseudo is valid
     */
    private boolean isValidPseudo(EditText tb) {
        boolean result = false;
        // Accepts one or more ASCII letters or digits; an empty string, spaces or punctuation
        // fail.
        if (tb.getText().toString().matches("^[a-zA-Z0-9]+$")) {
            result = true;
            tb.setError(null);
        } else {
            tb.setError("Entrer un identifiant valide");
            result = false;
        }
        return result;
    }

    /**
     * Checks if email is valid
     */
    private boolean isValidEmail(EditText tb) {
        boolean result = false;
        // Uses Android's built-in address pattern; on failure the error is set but focus is not
        // moved, unlike isNotEmpty.
        if (Patterns.EMAIL_ADDRESS.matcher(tb.getText().toString()).matches()) {
            result = true;
            tb.setError(null);
        } else {
            tb.setError("Entrer un email");
            result = false;
        }
        return result;
    }

    /**
     * Captcha check, currently always passes
     */
    private boolean isValidCaptcha(EditText tb, String captcha, String error) {
        boolean result = true;
        return result;
    }

    /**
     * Init captcha field
     */
    private void captcha(TextView tv) {
        // Helper.randomString(5) supplies the value, which is kept in scaptcha and displayed as
        // is.
        scaptcha = Helper.randomString(5);
        tv.setText(scaptcha);
    }

    /**
     * Clean all the form fields
     *
     */
    private void clearFields() {
        // Resets the sent fields plus city and company, restores both check boxes to checked,
        // returns focus to the name field and draws a new captcha.
        tbNomPrenom.setText("");
        tbPrenom.setText("");
        tbEmail.setText("");
        tbNumPortable.setText("");
        tbNumFixe.setText("");
        tbPassword.setText("");
        tbPassword2.setText("");
        tbVille.setText("");
        tbEntreprise.setText("");
        cbShowMyNum.setChecked(true);
        cbNewsletter.setChecked(true);
        tbNomPrenom.requestFocus();
        captcha(tvCaptcha);
    }

    // UA
    @Override
    protected void onResume() {
        super.onResume();
        // A screen-view hit is sent on each return to the foreground, not once per creation.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // Prefill the form with the data received from the Facebook login
    private void prefillForm() {
        // Prefilling happens only when the extras carry a "facebookId" key; the values themselves
        // come from the "nom" and "email" extras.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("facebookId")) {
            String nom = extras.getString("nom");
            tbEmail.setText(extras.getString("email"));
            // The full name is split on single spaces, with the first word going to the first-name
            // field and the last to the name field. So "A B C" gives first name "A" and name "C",
            // and a one-word name fills both fields with the same word.
            String names[] = nom.split(" ");
            tbNomPrenom.setText(names[names.length - 1]);
            tbPrenom.setText(names[0]);
            // The email also fills the login field, matching onClick, which sends the email as the
            // pseudo.
            tbLogin.setText(extras.getString("email"));
        }
    }

    /**
     * Method that is called after successfull registering
     * This method will allow to log a user locally and go back to
     * the previous activity
     * If the pending intent is postAd we send a post ad intent
     */
    private void postRegister(JsonElement element) {
        // If the element is null we show a connection error
        if (element == null) {
            Toast.makeText(this, "Erreur de connexion", Toast.LENGTH_LONG).show();
        } else {
            // Json exclusion strategy
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return (f.getDeclaringClass().equals(RealmObject.class));
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return (false);
                        }
                    })
                    .create();
            // new user
            Utilisateur u;
            // a new wallet obejct
            Wallet w;

            // Only a JSON object is processed. An array reply skips storage and navigation, so
            // only the progress bar is hidden at the end and the activity stays open.
            if (element.isJsonObject()) {
                String strObj = element.getAsJsonObject().toString();
                String pendingIntent = "";
                Bundle extras = getIntent().getExtras();

                // The reply object is read as the user itself. Unlike the request's Gson, this one
                // has no UserTypeAdapterFactory and no date format.
                u = gson.fromJson(strObj, Utilisateur.class);
                // if we have a wallet we create a wallet object
                if (element.getAsJsonObject().has("walletInfos")) {
                    // A "walletInfos" key that is present but null still yields a wallet, an empty
                    // one carrying only the user's id. A non-null value replaces that placeholder
                    // entirely with the parsed object. The default wallet in preferences is
                    // updated only when the key exists.
                    w = new Wallet();
                    w.setIdMembre(u.getIdUser());
                    if (!element.getAsJsonObject().get("walletInfos").isJsonNull()) {
                        String strWallet = element.getAsJsonObject().getAsJsonObject("walletInfos").toString();
                        w = gson.fromJson(strWallet, Wallet.class);
                    }
                    // default user wallet instanciation
                    ed.getEdPrefs().updateDefaultUserWallet(w);
                }

                // Storing user locally
                Db db = new Db(this);
                // open() returns the Db to use; the user is written and the database closed before
                // moving on.
                db = db.open();
                db.persistCurrentUser(u);
                db.close();

                ((RenvoTra)getApplicationContext()).setCurrentUser(u);

                // Update tracker
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("log in")
                        .setAction("login")
                        .setLabel("User successfully logged in")
                        .build());

                // Retrieve return intent from the intent extras
                if (extras != null && extras.containsKey("pendingIntent")) {
                    // pendingIntent defaults to empty, so the comparison below has a value when
                    // the extra is absent.
                    pendingIntent = extras.getString("pendingIntent");
                }
                // identifying the next activity depending on the pending intent
                if (pendingIntent.equals("postAd")) {
                    // For "postAd" the ad-posting screen is opened with the new user's id and
                    // type. Any other value just finishes this activity, returning to the previous
                    // screen.
                    Intent it = new Intent(this, PostAnnonceActivity.class);
                    it.putExtra("idmembre", u.getIdUser());
                    it.putExtra("typemembre", u.getTypeUser());
                    startActivity(it);
                }
                // closing the register activity
                finish();
            }
        }
        // hide the progress bar
        pbar.setVisibility(View.GONE);
    }
}
