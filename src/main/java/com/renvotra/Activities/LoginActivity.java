package com.renvotra.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.RenvoTra;
import com.renvotra.Model.Utilisateur;
import com.renvotra.Model.Wallet;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.localdb.Db;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Classe d'authentification
 * Cette classe offre la possibilite a l'utilisateur de se connecter avec son compte Facebook
 * ou avec son compte expat dakar
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This must exist before registerCallback, and it needs the onActivityResult forwarding to
     * deliver Facebook results.
     */
    CallbackManager callbackManager;
    @Bind(R.id.btValider) Button btValider;
    @Bind(R.id.tbLogin)EditText tbLogin;
    @Bind(R.id.tbPwd)EditText tbPwd;
    @Bind(R.id.pBarLogin) ProgressBar pbLogin;
    @Bind(R.id.snackbarPosition) CoordinatorLayout snackBar;
    @Bind(R.id.login_button) LoginButton loginButton; //butoon de la connection facebook
    @Bind(R.id.fbLoginCustom) AppCompatButton fbButton; //nouveau bouton de la connexion Facebook
    @Bind(R.id.tvRetrievePwd) AppCompatTextView  tvRetrievePwd; //textview ouvrant la page de récupération de mot de passe dans le navigateur

    JsonServices    js;
    Gson            gson;
    RenvoTra      ed;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);
        // Binding must come after setContentView, otherwise the required views are not found.
        ButterKnife.bind(this);

        loginButton.setReadPermissions(Arrays.asList("email"));
        // This is created before registerCallback below, which needs it.
        callbackManager = CallbackManager.Factory.create();
        //On précise les permissions qu'on demande
        loginButton.setReadPermissions(Arrays.asList("email"));
        //On enregistre le callback pour la connection facebook
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // On success, the profile is fetched through the Graph API and then sent to the
            // server.
            @Override
            public void onSuccess(LoginResult loginResult) {
                // App code Quand l'utilisateur se connecte bien
                getUserDetailsFromFB(loginResult.getAccessToken());
            }

            // Cancel and error only log. The user sees no message.
            @Override
            public void onCancel() {
                // App code d'annulation
                Log.i("FbLogin","Login attempt canceled.");
            }

            @Override
            public void onError(FacebookException error) {
                // App code d'erreur
                Log.i("FbLogin", "Login attempt error.");
            }
        });
        // Obtenir le Tracker de l'application
        ed = (RenvoTra) getApplication();
        // The tracker is used in onResume and postLogin, so it must be set here.
        mTracker = ed.getDefaultTracker();

        OkHttpClient client = new OkHttpClient();
        // The timeouts are set after configureClient, so the 60 s values win over any it sets.
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        //configuration du client GSon
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // As in HistoryActivity, only RealmObject's own fields are skipped. This Gson has
                // no UserTypeAdapterFactory.
                return f.getDeclaringClass().equals(RealmObject.class);}
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;}})
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();
        //configuration du client Retrofit
        js  = new RestAdapter.Builder().setClient(new OkClient(client)).setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson)).build().create(JsonServices.class);

        //Bind Listeners
        btValider.setOnClickListener(this);
        // All three clicks go to onClick, which dispatches on the view id.
        fbButton.setOnClickListener(this);
        tvRetrievePwd.setOnClickListener(this);


        //navigation  up
        super.setUpToolBar();

        //Appliquer la police
        btValider.setTypeface(tfb);
        fbButton.setTypeface(tfb);
        tbLogin.setTypeface(tfb);
        tbPwd.setTypeface(tfb);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gestion de l'interaction avec les controles de l'interface
     * @param v
     */
    @Override
    public void onClick(View v) {
        //Permet d'acceder au navigateur par défaut et de lancer la recuperation de mot de passe
        if(v.getId() == R.id.tvRetrievePwd){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.petites-annonces.example/mot-de-passe-oublie"));
            startActivity(browserIntent);
        }
        //Sur le bouton de la connexion facebook, on a 2 cas soit l'utilisateur est deja connecté sur sur son device
        //on l'authentifie sur ED sinon, il lance la procedure de connexion facebook.
        if (v.getId() == R.id.fbLoginCustom){
            // With no cached Facebook profile, the SDK login starts, and its result comes back
            // through onActivityResult. Otherwise the click is forwarded to loginButton.
            if (!isFbUserConneced()){
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
            }
            else loginButton.performClick();
        }
        //Sur le listener du bouton de connexion custom
        if (v.getId() == R.id.btValider){
            if (checkFields()){
                pbLogin.setVisibility(View.VISIBLE);
                // The bar is brought to the front so it stays visible above the form.
                pbLogin.bringToFront(); //Toujours mettre la progress bar au plus haut de la hierarchie
                loggUserIn(tbLogin.getText().toString(), tbPwd.getText().toString());
            }
        }
    }

    /**
     * The login is checked first. The password is only checked when the login is non-empty, so
     * only the first empty field gets the error and focus. A single space counts as filled.
     */
    private boolean checkFields(){
        boolean valid = false;
        if (tbLogin.getText().toString().length() < 1){
            tbLogin.setError("Entrer l'identifiant");
            tbLogin.requestFocus();
        }else {
            if (tbPwd.getText().toString().length()< 1){
                tbPwd.setError("Entrer le mot de passe");
                tbPwd.requestFocus();
            }else valid = true;
        }
        return valid;
    }


    /**************************************************
     //Fonctions heritees du cycle de vie d'une activite
     //**************************************************/
    @Override
    protected void onResume() {
        // A screen hit is sent on every resume, not only on first display.
        super.onResume();
        // Envoyer un hit d'affichage d'écran.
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

    //On intercepte le retour du SDK facebook android
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the Facebook callbacks registered in onCreate never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A n'executer que si l'utilisateur est connecté en facebook sur son device
     * dans le cas contraire declencher le processus de connexion
     */
    public  void getUserDetailsFromFB(AccessToken accessToken){
        // object is null when the Graph request fails.
        GraphRequest req = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {
                if (object == null) {
                    Toast.makeText(getApplicationContext(), "graph request error", Toast.LENGTH_SHORT).show();
                    return;
                }
                try{
                    Log.i("FbLogin", object.toString());
                    // getString throws JSONException when a key is absent, for example if the
                    // account gives no email. The catch below then shows a toast and stops the
                    // login.
                    final String email  = object.getString("email");
                    final String name   = object.getString("name");
                    final String id     = object.getString("id");
                    //On recupere les infos du user et on lance la connection
                    js.fbconnect(name, " ", email, id, id, email, "", "", "", "", "N", "N", "Y", "", new Callback<JsonElement>() {
                        @Override
                        public void success(JsonElement jsonElement, Response response) {
                            Log.i("FbConnect", jsonElement.toString());
                            //si le retour de l'appel de l'API est un 0
                            if(jsonElement.isJsonPrimitive() && jsonElement.toString().equals("0") ){
                                //on l'envoie vers la page de connexion facebook
                                forwardFbCredentials(email, name, "", id );
                                finish();
                            }
                            else  fbpostLogin(jsonElement, email, name, id); //si le retour est un user ou une erreur d'authentification
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            // The spinner is hidden here, although the Facebook path never shows
                            // it.
                            pbLogin.setVisibility(View.GONE);
                            Toast.makeText(LoginActivity.this, "Une erreur s'est produite lors du traitement", Toast.LENGTH_SHORT).show();
                            Log.e("Retrofit Error ", "Erreur retournée" + retrofitError.getMessage());
                        }
                    });
                }catch (JSONException ex){
                    Log.i("FbLogin", "graph request error : " + ex.getMessage());
                    Toast.makeText(getApplicationContext(), "graph request error : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //on precise les champs cote serveur que l 'on veut recuperer
        Bundle parameters = new Bundle();
        // More fields are requested than are read. Only id, name and email are used.
        parameters.putString("fields", "id,name,email,gender,picture.type(large)");
        //on affecte les params a la requete
        req.setParameters(parameters);
        //on lance la requete en asynchrone
        req.executeAsync();
    }

    /**
     * Si la connexion de l'utilisateur n'est pas possible retour d'un 0, on l'envoie vers la page
     * permeettant de sinscrire
     * cette methode envoie vers cette page pour poursuivre
     * le cycle d'inscription
     * @param email
     * @param nom
     * @param prenom
     * @param fbId
     */
    private void forwardFbCredentials(String email, String nom, String prenom, String fbId) {
        //creation de l'intention
        Intent it = new Intent(LoginActivity.this, FbSigninActivity.class);
        it.putExtra("email", email);
        it.putExtra("nom" , nom);
        it.putExtra("prenom", prenom);
        it.putExtra("facebookId", fbId);
        // pendingIntent is carried over so that sign-up can resume the pending action.
        if (getIntent().hasExtra("pendingIntent")) it.putExtra("pendingIntent", getIntent().getStringExtra("pendingIntent"));
        //envoie de l'activité
        startActivity(it);
        //desctruction de l'activité courante
        finish();
    }

    //Test si l'utilisateur est déja conecté en FB
    private boolean isFbUserConneced(){
        // A null profile means no Facebook session is cached on the device.
        Profile profile = Profile.getCurrentProfile();
        return profile != null;
    }

    /**
     * Log in someone
     * @param userName
     * @param password
     */
    private void loggUserIn(String userName, String password){
        //On creer un callback et on passe les parametres
        js.login(userName, password, new Callback<JsonElement>() {
                //On traite le retour grace a ce callback
                @Override
                public void success(JsonElement utilisateur, Response response) {
                    //on diffuse vers la fonction de post-connexion
                    postLogin(utilisateur);
                }

                @Override
                public void failure(RetrofitError error) {
                    pbLogin.setVisibility(View.GONE);
                    //Callback failure
                    Toast.makeText(LoginActivity.this, "Retrofit Error", Toast.LENGTH_SHORT).show();
                    Log.e("Retrofit Error ", "Erreur retournée" + error.getMessage());
                }
            });
    }

    /**
     * Post login treatment, performs the deserialization and session persistence jobs
     * @param element
     */
    private void postLogin(JsonElement element){
        // pbLogin is hidden at the end of every branch, including this one.
        if (element == null) Toast.makeText(this, "Erreur de connexion", Toast.LENGTH_LONG).show();
        else{
            // A primitive reply means the credentials were rejected.
            if (element.isJsonPrimitive()){
                Snackbar.make(snackBar, "Nom d'utilisateur ou mot de passe incorrecte", Snackbar.LENGTH_LONG).show();
            }else if (element.isJsonObject()){
                final String strObj = element.getAsJsonObject().toString();
                String pendingIntent = "";
                Bundle extras = getIntent().getExtras();
                //Creation des instances a partir des Strings JSON
                final Utilisateur u = gson.fromJson(strObj, Utilisateur.class);
                //Mettre a jour le wallet de lutilisateur si besoin
                if (element.getAsJsonObject().has("walletInfos")) {
                    Wallet userWallet = new Wallet();
                    userWallet.setIdMembre(u.getIdUser());
                    if (!element.getAsJsonObject().get("walletInfos").isJsonNull()){
                        String strWallet    = element.getAsJsonObject().getAsJsonObject("walletInfos").toString();
                        userWallet          = gson.fromJson(strWallet, Wallet.class);
                    }
                    ed.getEdPrefs().updateDefaultUserWallet(userWallet);
                }
                //Creation de lactivite et insertion de lobjet u dans la session en cours
                Db db = new Db(this);
                db = db.open();
                db.persistCurrentUser(u);
                db.close();
                ((RenvoTra) getApplicationContext()).setCurrentUser(u);
                //Insertion dans Google Analytics
                mTracker.send(new HitBuilders.EventBuilder().setCategory("log in").setAction("login").setLabel("User successfully logged in").build());

                //on verifie l'existence dune intention en attente
                if (extras !=null) if(extras.containsKey("pendingIntent")) pendingIntent = extras.getString("pendingIntent");
                //si l on doit poster une annothe ou realiser une quelconque transaction
                if (pendingIntent.equals("postAd")) {
                    Intent it = new Intent(this, PostAnnonceActivity.class);
                    it.putExtra("idmembre",u.getIdUser()); //on passe les extras necessaires
                    it.putExtra("typemembre", u.getTypeUser());
                    startActivity(it);
                }
                // The activity closes after any successful login, with or without a pending
                // action.
                finish();
            }
        }
        pbLogin.setVisibility(View.GONE);
    }

    /**
     * Method used to post login with facebook cycle
     * @param element
     */
    private void fbpostLogin(JsonElement element,  String email, String nom, String fbId) {
        // This follows postLogin, except that any primitive reply leads to sign-up instead of an
        // error.
        if (element == null) Toast.makeText(this, "Erreur de connexion", Toast.LENGTH_LONG).show();
        else{
            if (element.isJsonPrimitive()){
                forwardFbCredentials(email, nom, "", fbId);
            }
            else if (element.isJsonObject()){
                final String strObj = element.getAsJsonObject().toString();
                String pendingIntent = "";
                Bundle extras = getIntent().getExtras(); //verifier lexistence dune intention
                //Creation des instances a partir des Strings JSON
                final Utilisateur u = gson.fromJson(strObj, Utilisateur.class);
                //Mettre a jour le wallet de lutilisateur si besoin
                if (element.getAsJsonObject().has("walletInfos")) {
                    Wallet userWallet = new Wallet();
                    userWallet.setIdMembre(u.getIdUser());
                    if (!element.getAsJsonObject().get("walletInfos").isJsonNull()){
                        String strWallet    = element.getAsJsonObject().getAsJsonObject("walletInfos").toString();
                        userWallet          = gson.fromJson(strWallet, Wallet.class);
                    }
                    ed.getEdPrefs().updateDefaultUserWallet(userWallet);
                }

                // The session user is set before and again after the local save.
                ed.setCurrentUser(u);
                //Creation de lactivité et insertion de lobjet u dans la session en cours
                Db db = new Db(this);
                db = db.open();
                db.persistCurrentUser(u);
                db.close();
                ((RenvoTra) getApplicationContext()).setCurrentUser(u);
                //Insertion dans Google Analytics
                mTracker.send(new HitBuilders.EventBuilder().setCategory("log in").setAction("login").setLabel("User successfully logged in").build());

                //on verifie l'existence d'une intention en attente
                if (extras !=null) if(extras.containsKey("pendingIntent")) pendingIntent = extras.getString("pendingIntent");
                //si l on doit poster une annonce ou realiser une quelconque transaction
                if (pendingIntent.equals("postAd")) {
                    Intent it = new Intent(this, PostAnnonceActivity.class);
                    it.putExtra("idmembre",u.getIdUser()); //on passe les extras necessaires
                    it.putExtra("typemembre", u.getTypeUser());
                    startActivity(it);
                }
                finish();
            }
        }
        pbLogin.setVisibility(View.GONE);
    }
}
