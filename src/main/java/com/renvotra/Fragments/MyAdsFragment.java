/*
 * Shows one list of the signed-in member's ads, picked by tab position (valid, pending or
 * expired), and handles the actions that the list's adapter sends back. On creation it takes its
 * service and user source from the host activity, which must be a MyAnnoncesActivity. When the
 * view is ready, loadMyAds fetches the ads in the background and installs a new AnnonceAdapter
 * when the reply arrives. The adapter then calls back into showDialog (price edit), closeAd,
 * showVisibilityOptions and showProgrammedDisplayFragment. A successful price edit, and any
 * successful close request, run loadMyAds again so the list matches the server.
 */
package com.renvotra.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvotra.Activities.MyAnnoncesActivity;
import com.renvotra.Activities.ProgrammedPullupActivity;
import com.renvotra.Activities.VisibilityOptionsActivity;
import com.renvotra.Adapters.AnnonceAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.facebook.FacebookSdk;
import com.google.gson.JsonElement;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyAdsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAdsFragment extends Fragment implements AnnonceAdapter.AdItemCallbacks {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Read from ARG_PARAM1. It selects the server route in loadMyAds, is passed on to the adapter,
     * and shows the instruction text only when it is 1.
     */
    private int tabPos;            //0 --> Valid, 1 --> Pending, 2 --> Expired
    private String idMembre;
    private List<Annonce> myAnnonces;
    private ListView lvAnnonces;
    private ProgressBar pBar;
    /**
     * Taken from the host activity in onCreate; every server call in this fragment goes through
     * it.
     */
    private JsonServices js;
    private Dialog mDlg;
    /**
     * Taken from the host activity's getEd(). It supplies the current user attached to each loaded
     * ad and serves as the Context for most toasts.
     */
    private RenvoTra ed;
    private AnnonceAdapter annAdapter;
    private Typeface tf;
    private int selectedTab = 0;

    /**
     * The two-argument form leaves out ARG_PARAM3, so selectedTab keeps its default of 0.
     */
    public static MyAdsFragment newInstance(int position, String idMembre) {
        MyAdsFragment fragment = new MyAdsFragment();
        Bundle args = new Bundle();
        args.putInt(MyAdsFragment.ARG_PARAM1, position);
        args.putString(MyAdsFragment.ARG_PARAM2, idMembre);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyAdsFragment newInstance(int position, String idMembre, int _selectedTab) {
        MyAdsFragment fragment = new MyAdsFragment();
        Bundle args = new Bundle();
        args.putInt(MyAdsFragment.ARG_PARAM1, position);
        args.putString(MyAdsFragment.ARG_PARAM2, idMembre);
        args.putInt(ARG_PARAM3, _selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    public MyAdsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPos = getArguments().getInt(ARG_PARAM1);
            idMembre = getArguments().getString(ARG_PARAM2);
            // Read only when the key is present, so a fragment built by the two-argument factory
            // keeps selectedTab at 0.
            if(getArguments().containsKey(ARG_PARAM3)) {
                selectedTab = getArguments().getInt(ARG_PARAM3);
            }
        }
        // Both casts throw ClassCastException if the fragment is attached to any other activity
        // type.
        js = ((MyAnnoncesActivity) getActivity()).getJsonServices();
        ed = ((MyAnnoncesActivity) getActivity()).getEd();
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rooney-Medium.ttf");
    }

    TextView tvInstructions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_myads_fragment, container, false);
        pBar = ((ProgressBar)v.findViewById(R.id.pbarMyAnnonces));
        tvInstructions = (TextView)v.findViewById(R.id.tvInstruction);
        // The dialog is built once per view creation, with the price-edit layout set as its
        // content.
        mDlg = new Dialog(getActivity(), R.style.dialogStyle);
        mDlg.setContentView(R.layout.editaddialog);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvAnnonces = (ListView)view.findViewById(R.id.lvMyAds);
        // loadMyAds only queues the request, so the instruction text below is set before any ads
        // arrive.
        loadMyAds();

        if(tabPos ==1){
            tvInstructions.setVisibility(View.VISIBLE);
            tvInstructions.setTypeface(tf);
        }else{
            tvInstructions.setVisibility(View.GONE);
        }
    }

    /**
     * Maps tabPos to a route. For example, 1 gives "listpendinguserad", and any value outside 0 to
     * 2 falls back to the valid list. With no connection it shows a short toast and sends nothing.
     */
    private void loadMyAds(){
        if (Helper.isInternetConnected(getActivity())) {
            pBar.setVisibility(View.VISIBLE);
            String route;
            switch (tabPos) {
                case 0: //Valid
                    route = "listvaliduserad";
                    break;
                case 1: //Pending
                    route = "listpendinguserad";
                    break;
                case 2: //Expired
                    route = "listexpireduserad";
                    break;
                default:
                    route = "listvaliduserad";
                    break;
            }

            js.getMyTypeAds(route, idMembre, "100", "0", new Callback<List<Annonce>>() {
                @Override
                public void success(List<Annonce> annonces, Response response) {
                    // Each returned ad gets the current user as its owner, which lets closeAd read
                    // the owner id later. If no user is available, the ads keep the owner the
                    // server sent.
                    Utilisateur u = ed.getCurrentUser();
                    pBar.setVisibility(View.GONE);
                    myAnnonces = annonces;
                    if (myAnnonces != null) {
                        for (Annonce a : myAnnonces) {
                            if (u != null)
                                a.setUserAnn(u);
                        }

                        // A fresh adapter is created on every load, replacing the previous list
                        // along with its items.
                        annAdapter = new AnnonceAdapter(MyAdsFragment.this, R.layout.default_ad_item, myAnnonces, tabPos);
                        lvAnnonces.setAdapter(annAdapter);

                    } else {
                        // A null body is handled like a network problem: the list turns white and
                        // a long toast asks the user to check the connection.
                        lvAnnonces.setBackgroundColor(Color.parseColor("#ffffff"));
                        Toast.makeText(getContext(), "Verifiez votre connexion internet et réessayez", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pBar.setVisibility(View.GONE);
                    error.printStackTrace();
                    Toast.makeText(ed, "Verifiez votre connexion internet et réessayez", Toast.LENGTH_LONG).show();
                }
            });
        }
        else{
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog(final Dialog pDlg, final Annonce pAnn) {
        pDlg.show();
        TextView tvPriceTitle = (TextView) pDlg.findViewById(R.id.tvPriceTitle);
        tvPriceTitle.setText("Entrer le nouveau prix");

        final EditText tbPrice = (EditText) pDlg.findViewById(R.id.tbPrice);
        // Turns the numeric price into text, for example 2500 into "2500", so the user edits the
        // current value.
        tbPrice.setText("" + pAnn.getPrixAnn());

        Button btValider = (Button) pDlg.findViewById(R.id.btValider);
        Button btAnnuler = (Button) pDlg.findViewById(R.id.btAnnuler);

        btAnnuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDlg.cancel();
            }
        });
        btValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the application context from FacebookSdk, so it does not depend
                // on the fragment still being attached.
                if (Helper.isInternetConnected(FacebookSdk.getApplicationContext())) {
                    // An empty or non-numeric entry keeps the dialog open with an error on the field.
                    // The price is changed on the local object only once the server took it.
                    final long prix;
                    try {
                        prix = Long.parseLong(tbPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        tbPrice.setError("Entrer un prix valide");
                        return;
                    }
                    // The dialog closes before the request is sent. If the request fails, only a
                    // toast reports it and the typed price is gone.
                    pDlg.cancel();
                    // The ad id, its unchanged title and description, and the new price are all
                    // sent as strings.
                    js.updateAd(String.valueOf(pAnn.getIdAnn()), pAnn.getTitreAnn(), pAnn.getLibAnn(), String.valueOf(prix),
                            new Callback<JsonElement>() {
                                @Override
                                public void success(JsonElement jsonElement, Response response) {
                                    pAnn.setPrixAnn(prix);
                                    Toast.makeText(ed, "Votre annonce a été modifiée avec succès", Toast.LENGTH_LONG).show();
                                    // After the local copy is updated, the whole list is fetched
                                    // again from the server and replaces it.
                                    loadMyAds();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    error.printStackTrace();
                                    Toast.makeText(ed, "Une erreur est survenue lors du traitement", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void closeAd(Annonce ad) {
        js.closeAd(String.valueOf(ad.getIdAnn()), String.valueOf(ad.getUserAnn().getIdUser()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (jsonElement.isJsonPrimitive())
                    Toast.makeText(ed, "Votre annonce est maintenant clotur\u00E9e", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ed, "Une erreur est survenue lors du traitement", Toast.LENGTH_LONG).show();

                loadMyAds();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(ed, "Une erreur est survenue lors du traitement", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showVisibilityOptions(Annonce _ann) {
        Intent it = new Intent(getContext(), VisibilityOptionsActivity.class);
        it.putExtra("idAnnonce", String.valueOf(_ann.getIdAnn()));
        startActivity(it);
    }

    @Override
    public void showProgrammedDisplayFragment(Annonce _ann) {
        Intent it = new Intent(getContext(), ProgrammedPullupActivity.class);
        it.putExtra("id", String.valueOf(_ann.getIdAnn()));
        it.putExtra("titre",_ann.getTitreAnn());
        startActivity(it);
    }
}
