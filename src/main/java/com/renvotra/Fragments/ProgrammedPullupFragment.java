/*
 * Lets the user pick a weekday and a time for scheduling an ad's display, and posts that choice to
 * the server. onCreate builds a dedicated Retrofit service with 60-second timeouts and a Gson that
 * leaves out RealmObject's own fields. onCreateView binds the views through ButterKnife.
 * onViewCreated fills the day spinner and moves the time picker forward one hour. Clicking
 * btValider reads both widgets and sends one request with the ad id from the first argument. The
 * dialog closes itself only when that request succeeds.
 */
package com.renvotra.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvotra.Adapters.SpinnerAdapter;
import com.renvotra.Model.Categorie;
import com.renvotra.RenvoTra;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.squareup.okhttp.OkHttpClient;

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
 * A simple {@link DialogFragment} subclass.
 * Use the {@link ProgrammedPullupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProgrammedPullupFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private JsonServices js;
    /**
     * The first factory argument; it is sent to the server as the ad id.
     */
    private String mParam1;
    private String mParam2;
    /**
     * tfb is applied to both buttons in onViewCreated.
     */
    Typeface tf, tfb;
    @Bind(R.id.spDayOfWeek)
    AppCompatSpinner spDayOfWeek;
    @Bind(R.id.timePicker)
    TimePicker timePicker;
    @Bind(R.id.btValider)
    AppCompatButton btValider;
    @Bind(R.id.btCancel)
    AppCompatButton btCancel;

    private final static String TAG = "PullupFragment";
    /**
     * Seven entries from buildDaysList. Each one's idCateg holds the English day name that is
     * sent, and its libCateg holds the French label.
     */
    List<Categorie> lsdays;

    public static ProgrammedPullupFragment newInstance(String param1, String param2) {
        ProgrammedPullupFragment fragment = new ProgrammedPullupFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ProgrammedPullupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        OkHttpClient client = new OkHttpClient();
        // The timeouts are set after configureClient returns, so these 60-second values win over
        // any set inside it.
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Only fields declared on RealmObject itself are skipped; fields declared
                        // on its subclasses are still converted.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).registerTypeAdapterFactory(new UserTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT).setConverter(new GsonConverter(gson));
        RestAdapter adapter = builder.build();
        js = adapter.create(JsonServices.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_programmed_pullup, container, false);
        // Binding must come before onViewCreated, which uses the bound fields right away.
        ButterKnife.bind(this, v);
        tfb = Helper.getTypeFace(getContext(), "fonts/Rooney-Bold.ttf");
        tf = Helper.getTypeFace(getContext(), "fonts/Rooney.ttf");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both listener methods are empty, so the chosen day is read only when btValider is
        // clicked.
        spDayOfWeek.setOnItemSelectedListener(this);

        lsdays = buildDaysList();
        SpinnerAdapter spDaysAdapter = new SpinnerAdapter(getActivity(), lsdays);
        spDayOfWeek.setAdapter(spDaysAdapter);

        btValider.setTypeface(tfb);
        btCancel.setTypeface(tfb);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The picker starts one hour ahead of its current value. At hour 23 this wraps to 0.
        timePicker.setCurrentHour((timePicker.getCurrentHour() + 1) % 24);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @OnClick(R.id.btValider)
    void programmDisplayOptions(AppCompatButton _btValider) {
        Log.i(TAG, String.format("Heure: %d - Minute: %d ", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));

        List<String> days = new ArrayList<>();
        // The spinner holds Categorie items, so the cast gets the English name; for example,
        // choosing Vendredi sends "Friday".
        days.add(((Categorie) spDayOfWeek.getSelectedItem()).getIdCateg());
        days.add("Wednesday");

        List<String> times = new ArrayList<>();
        // Pads both parts to two digits, so hour 9 and minute 5 become "09:05".
        times.add(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
        times.add("18:30");

        List<String> numberoftimes = new ArrayList<>();
        numberoftimes.add("1");
        numberoftimes.add("1");

        // The member id comes from the application's current user, not from the fragment
        // arguments.
        String id_membre = String.valueOf(((RenvoTra) getActivity().getApplication()).getCurrentUser().getIdUser());
        String id_annonce = mParam1;

        // Only the first entry of each list is sent: the day and time chosen in the dialog.
        js.addProgrammedOptions(days.get(0), times.get(0), numberoftimes.get(0), id_annonce, id_membre,
                new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        Log.i(TAG, jsonElement.toString());

                        // The dialog closes only on success. On failure a message shows and it
                        // stays open. A reply that comes once the dialog is gone changes nothing;
                        // one that comes after the activity saved its state still closes it.
                        if (isAdded())
                            ProgrammedPullupFragment.this.dismissAllowingStateLoss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The isAdded check keeps the toast from being built with a null activity
                        // after the dialog is gone.
                        if (isAdded())
                            Toast.makeText(getActivity(), "Une erreur est survenue lors du traitement", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds the days in order from Monday to Sunday, so Monday is the first and default spinner
     * selection. Monday's parent id is "0"; every other day's is "-1".
     */
    private List<Categorie> buildDaysList() {
        List<Categorie> lst = new ArrayList<>();

        Categorie c = new Categorie();
        c.setIdCateg("Monday");
        c.setIdparentCateg("0");
        c.setLibCateg("Lundi");
        lst.add(c);

        Categorie c1 = new Categorie();
        c1.setIdCateg("Tuesday");
        c1.setIdparentCateg("-1");
        c1.setLibCateg("Mardi");
        lst.add(c1);

        Categorie c2 = new Categorie();
        c2.setIdCateg("Wednesday");
        c2.setIdparentCateg("-1");
        c2.setLibCateg("Mercredi");
        lst.add(c2);

        Categorie c3 = new Categorie();
        c3.setIdCateg("Thursday");
        c3.setIdparentCateg("-1");
        c3.setLibCateg("Jeudi");
        lst.add(c3);

        Categorie c4 = new Categorie();
        c4.setIdCateg("Friday");
        c4.setIdparentCateg("-1");
        c4.setLibCateg("Vendredi");
        lst.add(c4);

        Categorie c5 = new Categorie();
        c5.setIdCateg("Saturday");
        c5.setIdparentCateg("-1");
        c5.setLibCateg("Samedi");
        lst.add(c5);

        Categorie c6 = new Categorie();
        c6.setIdCateg("Sunday");
        c6.setIdparentCateg("-1");
        c6.setLibCateg("Dimanche");
        lst.add(c6);

        return lst;
    }
}
