/*
 * Lets a user pick paid visibility options for one ad, shows their running price in credits and
 * submits them. onStart reads the ad id from the launching intent. onResume then fetches the
 * user's wallet and, only after it arrives, the ad's options, which a VOAdapter shows in the list.
 * The adapter reports taps through onOptionToggle, which edits the selection and redraws the price
 * label. submitOptions checks connectivity, balance and a non-empty selection before it posts one
 * form field per chosen option, then rebuilds the list from the reply.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvotra.Adapters.VOAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.OptionsVisibilite;
import com.renvotra.Model.VoCallbacks;
import com.renvotra.Model.Wallet;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.ViewHolders.VOViewHolder;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class VisibilityOptionsActivity extends BaseActivity  implements VoCallbacks {

    /**
     * listVO holds the options last received from the server. listVOToSubmit holds the current
     * selection, which is recreated empty on create, on every resume and after a successful
     * submit.
     */
    private List<OptionsVisibilite> listVO, listVOToSubmit;
    private final static String TAG = "VisibilityOptions";
    @Bind(R.id.rvVisibilityOptions)
    RecyclerView rvVisibilityOptions;
    private LinearLayoutManager lm;
    private VOAdapter adapter;
    private JsonServices js;
    private RenvoTra ed;
    @Bind(R.id.pbarMyAnnonces)
    ProgressBar mProgressBar;
    @Bind(R.id.btSubmitOptions)
    AppCompatButton btSubmit;
    @Bind(R.id.toolbar_close)
    TextView tvClose;
    @Bind(R.id.optionsTotalPrice)
    TextView tvOptionsTotalPrice;
    /**
     * Only the wallet call in onResume sets mWallet, and submitOptions treats a missing wallet as
     * too little credit.
     */
    Wallet mWallet;
    /**
     * Read from the intent extra in onStart; without that extra it stays null and is still passed
     * to the option load and the submit.
     */
    String idAnnonce;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visibility_options_layout);
        ButterKnife.bind(this);
        super.setUpSpecialToolbar();
        listVOToSubmit = new ArrayList<>();


        tvClose.setTypeface(tfb);
        tvOptionsTotalPrice.setTypeface(tfb);
        btSubmit.setTypeface(tfb);

        // These timeouts are set after Helper.configureClient returns, so the 60 second values are
        // the ones in effect for calls made through js.
        OkHttpClient client = new OkHttpClient();
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // The application object supplies the current user, whose id keys the wallet and submit
        // calls.
        ed = (RenvoTra) getApplication();
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Realm base fields are skipped during JSON (de)serialization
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



        // create the adapter and web api
        RestAdapter restAdapter = new RestAdapter.Builder().setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))

                .build();
        // js is the only network entry point, and onResume and submitOptions both use it.
        js = restAdapter.create(JsonServices.class);


    }

    @OnClick(R.id.toolbar_close)
    public void close(View v){
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so idAnnonce is in place by the time onResume starts the
        // loads.
        Bundle extras = getIntent().getExtras();

        if(extras != null && extras.containsKey("idAnnonce")){
            idAnnonce = extras.getString("idAnnonce");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts from an empty selection and a zero price, and the progress bar stays
        // up until the wallet and option calls finish.
        listVOToSubmit = new ArrayList<>();
        tvOptionsTotalPrice.setText(String.format("Votre s\u00e9l\u00e9ction d'options de visibilit\u00e9 vous co\u00fbtera %.0f Cr\u00e9dits ", 0.0));
        mProgressBar.setVisibility(View.VISIBLE);
        if(Helper.isInternetConnected(this)) {
            // Options load only after the wallet arrives, so mWallet is set before the list can be
            // toggled. If the wallet call fails, the progress bar is hidden, no options appear and
            // the user is told.
            js.getWalletInfos(String.valueOf(ed.getCurrentUser().getIdUser()), new Callback<Wallet>() {
                @Override
                public void success(Wallet wallet, Response response) {
                    mWallet = wallet;
                    loadOptionVisibilites(idAnnonce);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(VisibilityOptionsActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
                }
            });
        }else{
            // Offline, no request is made and the progress bar shown above stays visible.
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onOptionToggle(OptionsVisibilite ov, VOViewHolder vh, boolean toggleState) {
        if(toggleState){
            // true, add the option to the postedOptions List
            if(!listVOToSubmit.contains(ov)) {
                listVOToSubmit.add(ov);

            }else{
                listVOToSubmit.remove(ov);

                listVOToSubmit.add(ov);
            }

        }else{
            // false, remove it
            if(listVOToSubmit.contains(ov)){
                listVOToSubmit.remove(ov);
            }
        }

        // %.0f rounds to whole credits, so a total of 10.4 shows as 10.
        tvOptionsTotalPrice.setText(String.format("Votre s\u00e9l\u00e9ction d'options de visibilit\u00e9 vous co\u00fbtera %.0f Cr\u00e9dits ", getOptionsFees(listVOToSubmit)));
    }

    /**
     * Sums multiplier times coefficient over listVOToSubmit. For example, multipliers 2 and 1 with
     * coefficients 3 and 4 give 2*3 + 1*4 = 10. An empty selection gives 0.0, and a multiplier
     * that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    private Double getOptionsFees(List<OptionsVisibilite> _listO){
        Double _fees = 0.0;
        for(OptionsVisibilite o : listVOToSubmit){
            _fees += Double.parseDouble(o.getMultiplier()) * o.getCoef();
        }
        return _fees;
    }
    /**
     * Only the wallet success callback calls this. On success a new VOAdapter replaces any earlier
     * one; on failure the error is logged and the list keeps whatever adapter it had.
     */
    private void loadOptionVisibilites(String _idAnnonce){

        js.loadVisitibilyOptions(_idAnnonce, new Callback<List<OptionsVisibilite>>() {
            @Override
            public void success(List<OptionsVisibilite> _list, Response response) {
                listVO = _list;
                rvVisibilityOptions.setLayoutManager(lm);
                adapter = new VOAdapter(VisibilityOptionsActivity.this, listVO);

                rvVisibilityOptions.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e("RetrofitError", String.valueOf(retrofitError.getMessage()));
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(VisibilityOptionsActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
            }
        });

    }

    @OnClick(R.id.btSubmitOptions)
    public void submitOptions(View v){
        // HERE IS THE SUBMIT ACTION
        if(Helper.isInternetConnected(this)) {
            // The balance is checked before the selection, so a null wallet gives the credit
            // message even with nothing selected. A balance equal to the total passes.
            if (mWallet == null || mWallet.getBalance() < getOptionsFees(listVOToSubmit)) {
                // give err
                Toast.makeText(this, "Vous ne disposez pas d'assez de cr\u00e9dits pour l'ensemble des options s\u00e9lectionn\u00e9es", Toast.LENGTH_LONG).show();

            } else {
                if(listVOToSubmit.size() < 1){
                    Toast.makeText(this, "Veuillez choisir une option", Toast.LENGTH_LONG).show();
                }
                else {
                    // The form carries the ad id, the member id, then one entry per selected
                    // option keyed by its postparamname.
                    Map<String, String> data = new HashMap<>();
                    data.put("ad", idAnnonce);
                    data.put("idMembre", String.valueOf(ed.getCurrentUser().getIdUser()));
                    for (OptionsVisibilite o : listVOToSubmit) {

                        // The value is coefficient times the integer unit, so coefficient 3 with
                        // unit 7 sends 21. Options sharing a postparamname overwrite each other,
                        // and the later one in the selection wins. A unit that is not an integer
                        // makes Integer.parseInt throw.
                        data.put(o.getPostparamname(), String.valueOf(o.getCoef() * Integer.parseInt(o.getUnit())));
                    }
                    //Api call to ws
                    mProgressBar.setVisibility(View.VISIBLE);
                    // On success the adapter is rebuilt from the returned options, and the
                    // selection and the price label are cleared as on resume.
                    js.submitvisibilityoptions(data, new Callback<List<OptionsVisibilite>>() {
                       @Override
                       public void success(List<OptionsVisibilite> optionsVisibilites, Response response) {
                           listVO = optionsVisibilites;
                           adapter = new VOAdapter(VisibilityOptionsActivity.this, listVO);

                           rvVisibilityOptions.setAdapter(adapter);
                           adapter.notifyDataSetChanged();
                           listVOToSubmit = new ArrayList<>();
                           tvOptionsTotalPrice.setText(String.format("Votre s\u00e9l\u00e9ction d'options de visibilit\u00e9 vous co\u00fbtera %.0f Cr\u00e9dits ", 0.0));
                           mProgressBar.setVisibility(View.GONE);

                       }

                       @Override
                       public void failure(RetrofitError e) {
                           // On failure the selection and the label are kept, so the same options
                           // can be submitted again.
                           Log.i(TAG, String.valueOf(e.getMessage()));
                           mProgressBar.setVisibility(View.GONE);
                           Toast.makeText(VisibilityOptionsActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();

                       }
                   });

                }
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
        }
    }
}
