/*
 * Shows a sign-up form, checks its input locally and sends it to the server's signup call.
 * onCreate sets the layout and binds the widgets; through initUIComponents it also makes the
 * activity the button's click listener and shows a first captcha. On a click, onClick runs the
 * validators in turn and builds a Utilisateur from the fields. If a connection is available, it
 * posts the user through a Retrofit service whose callback hides the progress bar and reports the
 * outcome. The captcha text lives in scaptcha, which captcha() replaces and isValidCaptcha
 * compares against, so each new captcha invalidates the old answer.
 */
package com.renvotra.Activities;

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

public class SigninActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the text currently shown in tvCaptcha; it starts empty and is set by captcha() from
     * initUIComponents before the user can click.
     */
    private String scaptcha = "";
    private Tracker mTracker;
    private RenvoTra ed;

    @Bind(R.id.tbNomPrenom)
    EditText tbNomPrenom;
    @Bind(R.id.tbPrenom)
    EditText tbPrenom;
    @Bind(R.id.tbEmail)
    EditText tbEmail;
    @Bind(R.id.tbNumPortable)
    EditText tbNumPortable;
    @Bind(R.id.tbNumFixe)
    EditText tbNumFixe;
    @Bind(R.id.tbEntreprise)
    EditText tbEntreprise;
    @Bind(R.id.tbVille)
    EditText tbVille;
    @Bind(R.id.tbPseudo)
    EditText tbLogin;
    @Bind(R.id.tbPassword)
    EditText tbPassword;
    @Bind(R.id.tbPassword2)
    EditText tbPassword2;
    @Bind(R.id.cbShowNum)
    CheckBox cbShowMyNum;
    @Bind(R.id.cbNewsletter)
    CheckBox cbNewsletter;
    @Bind(R.id.btValider)
    Button btValider;
    @Bind(R.id.tbCaptcha)
    EditText tbCaptcha;
    @Bind(R.id.tvCaptcha)
    TextView tvCaptcha;

    @Bind(R.id.snackbar)
    CoordinatorLayout snackbar;
    @Bind(R.id.pbarInscription)
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object supplies the analytics tracker that onResume sends screen views
        // through.
        ed = (RenvoTra) getApplication();
        mTracker = ed.getDefaultTracker();

        setContentView(R.layout.signinlayout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; initUIComponents then relies on the bound fields.
        ButterKnife.bind(this);
        super.setUpToolBar();
        initUIComponents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.signin_menu, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btValider) {
            if (v.getId() == R.id.btValider) {
                // The checks are joined by &&, so they run left to right and stop at the first
                // failure. With an empty first-name field only that field gets an error, and the
                // email, login, phone, password and captcha checks are not run. Only when all pass
                // is the user built and sent.
                if (isNotEmpty(tbNomPrenom, "Entrer votre nom") && isNotEmpty(tbPrenom, "Entrer votre prenom") && isNotEmpty(tbEmail, "Entrer votre adresse email") && isValidEmail(tbEmail) && isNotEmpty(tbLogin, "Entrer votre identifiant") && isValidPseudo(tbLogin) && isValidPhoneNumbers(tbNumPortable, tbNumFixe) && isValidPassword(tbPassword, tbPassword2) && isValidCaptcha(tbCaptcha, scaptcha, "Le text saisi est incorrecte")) {
                    Utilisateur u = new Utilisateur();
                    u.setNomUser(this.tbNomPrenom.getText().toString());
                    u.setPrenomUser(this.tbPrenom.getText().toString());
                    u.setEmailUser(this.tbEmail.getText().toString());
                    u.setPseudoUser(this.tbLogin.getText().toString());
                    u.setPasswordUser(this.tbPassword.getText().toString());
                    u.setVilleUser(this.tbVille.getText().toString());
                    u.setEntrepriseUser(this.tbEntreprise.getText().toString());
                    u.setTelUser(this.tbNumPortable.getText().toString());
                    u.setTelfixeUser(this.tbNumFixe.getText().toString());
                    // The two checkboxes are sent as the strings Y or N rather than as booleans.
                    u.setShowmynum(this.cbShowMyNum.isChecked() ? "Y" : "N");
                    u.setSubscribeToNL(this.cbNewsletter.isChecked() ? "Y" : "N");

                    if (Helper.isInternetConnected(getApplicationContext())) {

                        // Fields declared by RealmObject itself are skipped so that only the
                        // model's own fields are serialized. The date pattern writes the Z as a
                        // literal letter, not as a zone offset.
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
                                })
                                .registerTypeAdapterFactory(new UserTypeAdapterFactory())
                                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                                .create();
                        // A new client and service are built on each valid click. The 60-second
                        // timeouts bound how long the progress bar can stay visible before failure
                        // is called.
                        OkHttpClient client = new OkHttpClient();
                        client.setConnectTimeout(60, TimeUnit.SECONDS);
                        client.setReadTimeout(60, TimeUnit.SECONDS);

                        JsonServices js = new RestAdapter.Builder()
                                .setClient(new OkClient(client))
                                .setEndpoint(JsonServices.ENDPOINT)
                                .setConverter(new GsonConverter(gson))
                                .build()
                                .create(JsonServices.class);

                        // The progress bar is shown before the call and hidden first thing in both
                        // success and failure.
                        pbar.setVisibility(View.VISIBLE);
                        js.signup(u.getNomUser(), u.getPrenomUser(), u.getPseudoUser(), u.getPasswordUser(), u.getPasswordUser(), u.getEmailUser(), u.getTelUser(), u.getTelfixeUser(), u.getEntrepriseUser(), u.getVilleUser(), u.getSubscribeToNL(), u.getShowmynum(), "Y", u.getAdresseUser(), new Callback<JsonElement>() {
                            @Override
                            public void success(JsonElement res, Response response) {
                                pbar.setVisibility(View.GONE);
                                if (res != null) {
                                    if (res.isJsonPrimitive()) {
                                        // A JSON boolean true prints as true, while a JSON string
                                        // "true" would print with its quotes and not match. Any
                                        // other primitive shows nothing.
                                        if (res.toString().equals("true")) {
                                            Snackbar.make(findViewById(android.R.id.content), "Vous êtes maintenant inscrits !", Snackbar.LENGTH_LONG)
                                                    .setAction("Action", null).show();
                                            clearFields();
                                        }
                                    } else {
                                        // A non-primitive reply is read as an object with a
                                        // message member. toString keeps the JSON quotes, which
                                        // are removed, and Html.fromHtml turns markup and entities
                                        // into plain text for the snackbar.
                                        JsonObject jobj = res.getAsJsonObject();
                                        Snackbar.make(findViewById(android.R.id.content), Html.fromHtml(jobj.get("message").toString().replace("\"", "")).toString(), Snackbar.LENGTH_LONG)
                                                .setAction("Action", null).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Res Null", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                pbar.setVisibility(View.GONE);
                                Toast.makeText(SigninActivity.this, "Une erreur s'est produite lors du traitement", Toast.LENGTH_SHORT).show();
                                // The error detail is only logged; the user sees a generic toast.
                                Log.i("Error callback", "" + error.getMessage());
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Vérifier votre connexion internet", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }

                } else {
                    // Any failed check draws a new captcha, so the user must retype it even when
                    // the captcha itself was right.
                    captcha(tvCaptcha);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // send screennames to analytics
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Both checkboxes start checked, and the first captcha is generated here so that scaptcha is
     * set before any click.
     */
    private void initUIComponents() {
        btValider.setOnClickListener(this);
        cbShowMyNum.setChecked(true);
        cbNewsletter.setChecked(true);
        captcha(tvCaptcha);
    }

    private boolean isNotEmpty(EditText tb, String error) {
        boolean outPut = true;
        // Only an empty string fails; text made only of spaces counts as filled in. On failure the
        // field gets the message and the focus, and on success any earlier error is cleared.
        if (tb.getText().toString().length() <= 0) {
            outPut = false;
            tb.setError(error);
            tb.requestFocus();
        } else {
            tb.setError(null);
        }
        return outPut;
    }

    private boolean isValidPhoneNumbers(EditText tb1, EditText tb2) {
        boolean valid = false;
        // Passes when either number is longer than 7 characters. An 8-character mobile number
        // passes with the landline empty, while 7 and 7 fail. Only the mobile field carries the
        // error.
        if (tb1.getText().toString().length() > 7 || tb2.getText().toString().length() > 7) {
            valid = true;
            tb1.setError(null);
        } else {
            tb1.setError("Entrer au moins 1 numéro correct");
            tb1.requestFocus();
        }
        return valid;
    }

    private boolean isValidPassword(EditText pwd, EditText pwd2) {
        boolean valid = false;
        if (this.isNotEmpty(pwd, "Entrer votre mot de passe")) {
            // The pattern allows only ASCII letters and digits, at least 6 of them. abc123 passes,
            // while abc12 and abc-123 both fail and get the same message.
            if (!pwd.getText().toString().matches("^[a-z0-9A-Z]{6,}$")) {
                //6 caractères min. // lettres et chiffres
                pwd.setError("Mot de passe trop court (6 caractères minimum)");
                pwd.requestFocus();

            } else if (!pwd.getText().toString().equals(pwd2.getText().toString())) {
                // The match is only checked after the first password passes the pattern, and the
                // error goes on the confirmation field.
                pwd2.setError("Les mots de passe ne correspondent pas");
                pwd2.requestFocus();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    private boolean isValidPseudo(EditText tb) {
        boolean valid = false;
        // The login must be one or more ASCII letters or digits. Unlike isNotEmpty, neither this
        // check nor isValidEmail moves the focus.
        if (!tb.getText().toString().matches("^[a-zA-Z0-9]+$")) {
            tb.setError("Entrer un identifiant valide");
        } else {
            tb.setError(null);
            valid = true;
        }
        return valid;
    }

    private boolean isValidEmail(EditText tb) {
        boolean valid = false;
        // Uses the platform's email pattern on the raw text, so surrounding spaces make it fail.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(tb.getText().toString()).matches()) {
            tb.setError("Entrer un email");
        } else {
            tb.setError(null);
            valid = true;
        }
        return valid;
    }

    private boolean isValidCaptcha(EditText tb, String captcha, String error) {
        boolean valid = false;
        // The comparison is exact and case-sensitive against scaptcha, so it must run before
        // captcha() replaces the value.
        if (!tb.getText().toString().equals(captcha)) {
            tb.setError(error);
            tb.requestFocus();
        } else {
            tb.setError(null);
            valid = true;
        }
        return valid;
    }

    private void captcha(TextView tv) {
        // Five random characters from Helper; the same value is both shown and kept for the check.
        scaptcha = Helper.randomString(5);
        tv.setText(scaptcha);
    }

    /**
     * Resets the form after a successful sign-up. The login field keeps its text, and a new
     * captcha replaces the old one.
     */
    private void clearFields() {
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

        tbCaptcha.setText("");
        captcha(tvCaptcha);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
