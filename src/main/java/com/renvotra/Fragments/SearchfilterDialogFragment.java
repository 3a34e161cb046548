/*
 * Shows an advanced search form as a dialog and hands the chosen filters to the host as a map of
 * strings. newInstance stores the initial keywords, and onAttach keeps the host as the
 * SearchCallbacks receiver. onCreate reads the keywords and loads locations from the local
 * database, which onCreateView needs for the location suggestions. onCreateView binds the views,
 * fills the category, member type and location pickers, and wires listeners that record picks in
 * the selected fields. The validate button turns non-blank fields and those picks into query keys,
 * passes the map to the callback and dismisses the dialog.
 */
package com.renvotra.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvotra.Adapters.AutocompleteAdapter;
import com.renvotra.Adapters.BrandAutocompleteAdapter;
import com.renvotra.Adapters.SpinnerAdapter;
import com.renvotra.Model.Brand;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Location;
import com.renvotra.Model.SearchCallbacks;
import com.renvotra.R;
import com.renvotra.UIHelpers.Helper;
import com.renvotra.WebServices.JsonServices;
import com.renvotra.WebServices.UserTypeAdapterFactory;
import com.renvotra.localdb.Db;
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

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class SearchfilterDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener{

    @Bind(R.id.tvFragmentTitle)
    TextView tvTitle;

    @Bind(R.id.tbReference)
    TextInputEditText tbReference;

    @Bind(R.id.btValider)
    AppCompatButton btValider;

    @Bind(R.id.btCancel)
    AppCompatButton btCancel;

    @Bind(R.id.tilReference)
    TextInputLayout tilReference;

    @Bind(R.id.tilBrands)
    TextInputLayout tilBrands;

    @Bind(R.id.tilKeyword)
    TextInputLayout tilKeyword;

    @Bind(R.id.tilPriceMin)
    TextInputLayout tilPriceMin;

    @Bind(R.id.tilPriceMax)
    TextInputLayout tilPriceMax;

    @Bind(R.id.tilLocations)
    TextInputLayout tilLocations;

    @Bind(R.id.tbPriceMin)
    TextInputEditText tbPriceMin;

    @Bind(R.id.tblocations)
    AutoCompleteTextView tbLocations;

    @Bind(R.id.tbBrands)
    AutoCompleteTextView tbBrands;

    @Bind(R.id.tbKeywords)
    TextInputEditText tbKeywords;

    @Bind(R.id.tbPriceMax)
    TextInputEditText tbPriceMax;

    @Bind(R.id.cbTitleOnly)
    AppCompatCheckBox cbTitleOnly;

    @Bind(R.id.spCategs)
    AppCompatSpinner spCategs;

    @Bind(R.id.spTypeMembre)
    AppCompatSpinner spTypeMembre;

    Typeface tf;

    /**
     * Initial keyword text, read from the arguments in onCreate and written into tbKeywords in
     * onCreateView. It is not read again on submit, where the field's current text is used
     * instead.
     */
    private String keywords = "";
    /**
     * Set by the category spinner. While it is still null no ctg key is sent.
     */
    private Categorie selectedCateg = null;
    /**
     * 0 means no brand chosen; only values above 0 are sent as "brand". It follows the brand
     * field: any edit of its text clears it, and a pick from the list sets it again.
     */
    int selectedBrand = 0;
    AutocompleteAdapter acAdapter;
    Typeface tfb;

    /**
     * The host context, cast in onAttach. The host must implement SearchCallbacks, or the cast
     * throws ClassCastException.
     */
    SearchCallbacks mCallBack;
    /**
     * Retrofit service built in onCreate from the configured client and the Gson converter.
     */
    private JsonServices js;
    /**
     * Set only when a suggestion is picked from tbLocations. Typing in the field afterwards does
     * not clear it, unlike selectedBrand.
     */
    Location selectedLocation;
    /**
     * Set by the member type spinner from listTypUsers at the reported position.
     */
    private Categorie selectedTypeUser;

    List<Location> listLocations;
    /**
     * Flattened category tree with the all-categories entry at index 0. Spinner positions index
     * straight into it because the spinner adapter is built on this same list.
     */
    List<Categorie> listCategories;

    List<Categorie> listTypUsers;

    /**
     * Use this factory. onCreate reads the keywords argument through getArguments(), which is null
     * when the fragment is created without arguments.
     */
    public static SearchfilterDialogFragment newInstance(String _input){
        SearchfilterDialogFragment f = new SearchfilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("keywords", _input);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mCallBack = (SearchCallbacks)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywords = getArguments().getString("keywords");

        OkHttpClient client = new OkHttpClient();
        // The two 60-second timeouts are set after Helper.configureClient, so they take effect
        // over any timeouts it sets.
        client = Helper.configureClient(client);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);

        // Fields declared by RealmObject itself are left out of serialization, while fields
        // declared in its subclasses are kept. Dates are read and written with milliseconds and a
        // literal Z suffix.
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

        js = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(JsonServices.ENDPOINT)
                .setConverter(new GsonConverter(gson))
                .build().create(JsonServices.class);

        // Locations
        Db db = new Db(getActivity());
        // Locations are loaded once here, before onCreateView builds acAdapter on listLocations,
        // and the database is closed right after the read.
        db.open();
        listLocations = db.getLocations();
        db.close();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.advanced_search_layout, container, false);

        ButterKnife.bind(this, view);

        Db db = new Db(getContext());
        db.open();
        List<Categorie> categoriesParents = db.getCategoriesParents();
        listCategories = new ArrayList<>();
        // Flattens up to three levels depth-first: each parent is followed by its children, and
        // each child by its own children. For a parent P with children C1 (children G1, G2) and
        // C2, the order is P, C1, G1, G2, C2. Category ids must parse as integers, or parseInt
        // throws.
        for (Categorie c: categoriesParents) {
            listCategories.add(c);
            List<Categorie> lf = db.getCategoriesByParents(Integer.parseInt(c.getIdCateg()));
            for (Categorie cf: lf) {
                listCategories.add(cf);
                List<Categorie> lff = db.getCategoriesByParents(Integer.parseInt(cf.getIdCateg()));
                if (lff.size() > 0) {
                    for (Categorie cff:lff) {
                        listCategories.add(cff);
                    }
                }
            }
        }
        db.close();

        // Ajouter la catégorie "Toutes les catégories" en haut de lst
        Categorie c = new Categorie();
        c.setLibCateg("Toutes les catégories");
        c.setIdparentCateg("-1");
        c.setIdCateg("-1");

        // Inserting at 0 shifts every loaded category by one, so position 0 of spCategs means no
        // category filter, marked by id -1.
        listCategories.add(0, c);

        tfb = Helper.getTypeFace(getContext(), "fonts/Rooney-Bold.ttf");
        tf = Helper.getTypeFace(getContext(), "fonts/Rooney.ttf");

        // Tapping outside the dialog cancels it without calling the search callback.
        getDialog().setCanceledOnTouchOutside(true);

        tvTitle.setTypeface(tfb);
        btCancel.setTypeface(tfb);
        btValider.setTypeface(tfb);
        tbReference.setTypeface(tfb);
        tbPriceMin.setTypeface(tfb);
        tbPriceMax.setTypeface(tfb);
        tbKeywords.setTypeface(tfb);
        tilReference.setTypeface(tf);
        tilPriceMin.setTypeface(tf);
        tilPriceMax.setTypeface(tf);
        tilKeyword.setTypeface(tf);
        tbLocations.setTypeface(tf);
        tilLocations.setTypeface(tfb);
        tbBrands.setTypeface(tf);
        tilBrands.setTypeface(tfb);

        tbBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Brand b = (Brand) adapterView.getItemAtPosition(i);
                // Brand ids must parse as integers. The pick's text is already in the field, so
                // the watcher below cleared the previous id before this one is set.
                selectedBrand = Integer.parseInt(b.getId());
            }
        });
        tbBrands.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedBrand = 0;
            }
        });

        acAdapter = new AutocompleteAdapter(getActivity(), listLocations);
        tbLocations.setAdapter(acAdapter);
        tbLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLocation = (Location)parent.getItemAtPosition(position);
            }
        });

        cbTitleOnly.setTypeface(tfb);

        // Both buttons share btnClick, which tells them apart by view id.
        btValider.setOnClickListener(btnClick);
        btCancel.setOnClickListener(btnClick);

        SpinnerAdapter spAdapter = new SpinnerAdapter(getActivity(), listCategories);
        spCategs.setAdapter(spAdapter);
        spCategs.setOnItemSelectedListener(this);

        // Populate lst Users
        listTypUsers = buildUsersTypes();
        // Spinner of User
        SpinnerAdapter spUserAdapter = new SpinnerAdapter(getActivity(), listTypUsers);
        spTypeMembre.setAdapter(spUserAdapter);
        tbKeywords.setText(keywords);

        // Positions map one to one onto listTypUsers, the list the spinner adapter was built on.
        spTypeMembre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedTypeUser = listTypUsers.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Resizes the dialog window when the keyboard shows, and keeps the keyboard hidden when
        // the dialog first appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onViewCreated(view, savedInstanceState);
    }

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The two checks are separate ifs, but a view has only one id, so at most one branch
            // runs.
            if (v.getId() == R.id.btCancel) {
                dismiss();
            }
            if (v.getId() == R.id.btValider) {
                Log.i("btSubmit", "Click");
                Map<String, String> data = new HashMap<>();
                // Blankness is tested on the trimmed text, but the untrimmed text is sent. A min
                // price of " 12 " goes out as ps=" 12 ", while "   " sends nothing. Prices are not
                // parsed or compared here.
                if (tbKeywords.getText().toString().trim().length() > 0) {
                    data.put("txt", tbKeywords.getText().toString());
                }
                if (tbReference.getText().toString().trim().length() > 0) {
                    data.put("ref", tbReference.getText().toString());
                }
                if (tbPriceMin.getText().toString().trim().length() > 0) {
                    data.put("ps", tbPriceMin.getText().toString());
                }
                if (tbPriceMax.getText().toString().trim().length() > 0) {
                    data.put("pe", tbPriceMax.getText().toString());
                }

                // Id -1 is the all-categories entry, so picking it sends no ctg key, the same as
                // having no selection.
                if (selectedCateg != null) {
                    if (!selectedCateg.getIdCateg().equals("-1")) {
                        data.put("ctg", selectedCateg.getIdCateg());
                    } else {
                        if (data.containsKey("ctg")) {
                            data.remove("ctg");
                        }
                    }

                } else {
                    if (data.containsKey("ctg")) {
                        data.remove("ctg");
                    }
                }

                // Sent only after a pick from the brand suggestions that has not been followed by
                // a text edit or a category change.
                if (selectedBrand > 0) {
                    data.put("brand", String.valueOf(selectedBrand));
                }

                // A picked location sends three ids together from the same Location, with its
                // suburb id sent under districtId.
                if (selectedLocation != null) {
                    data.put("districtId", selectedLocation.getSuburbId());
                    data.put("townId", selectedLocation.getTownId());
                    data.put("provinceId", selectedLocation.getProvinceId());
                }

                // SelectedTypeUsers

                if (selectedTypeUser != null) {
                    // Id -1 is the first entry from buildUsersTypes, so choosing it sends no type
                    // key. Any other id goes out as type.
                    if (!selectedTypeUser.getIdCateg().equals("-1")) {
                        data.put("type", selectedTypeUser.getIdCateg());
                    } else {
                        if (data.containsKey("type")) {
                            data.remove("type");
                        }
                    }
                } else {
                    if (data.containsKey("type")) {
                        data.remove("type");
                    }
                }

                // The callback receives the map before dismiss is called, so it runs while the
                // dialog is still showing.
                mCallBack.onSearchResultLoaded(data);
                dismiss();
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i indexes listCategories directly because the spinner adapter wraps that list,
        // and index 0 is the all-categories entry.
        selectedCateg = listCategories.get(i);

        if (selectedCateg != null) {
            // This log call runs before the null check on getBrandlist() below, so a category
            // without a brand list logs "null".
            Log.i("OnitemSelected", String.valueOf(selectedCateg.getBrandlist()));
        }

        // A brand chosen for the previous category is cleared, field and id.
        tbBrands.setText("");

        // A category with no brand list leaves the previous brand adapter and the tilBrands
        // visibility unchanged.
        if (selectedCateg != null && selectedCateg.getBrandlist() != null && !selectedCateg.getBrandlist().equals("")) {
            // The category's brand list string is passed on as the lookup key for
            // db.getBrandByRef.
            buildBrands(selectedCateg.getBrandlist(), getActivity());
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the fixed member type choices. The first entry has id -1 and stands for no type
     * filter; the ids of the other two are sent as type.
     */
    private List<Categorie> buildUsersTypes() {
        List<Categorie> lst = new ArrayList<>();
        Categorie c = new Categorie();
        c.setIdCateg("-1");
        c.setIdparentCateg("0");
        c.setLibCateg("Tous les type d'annonceurs");
        lst.add(c);

        Categorie c1 = new Categorie();
        c1.setIdCateg("2");
        c1.setIdparentCateg("-1");
        c1.setLibCateg("Professionels");
        lst.add(c1);

        Categorie c2 = new Categorie();
        c2.setIdCateg("1");
        c2.setIdparentCateg("-1");
        c2.setLibCateg("Particuliers");
        lst.add(c2);

        return lst;
    }

    /**
     * Loads the brands matching ref from the local database and installs them as tbBrands
     * suggestions. The brand field is shown only when at least one brand matches. Each call
     * replaces the previous adapter with a new one, and an empty ref does nothing.
     */
    private void buildBrands(String ref, Activity _ctx) {

        if (!ref.equals("")) {
            Log.i("buildBrands", "Building list");
            Db db = new Db(_ctx);
            db.open();
            List<Brand> listBrands = db.getBrandByRef(ref);
            db.close();

            if (listBrands.size() > 0) {
                tilBrands.setVisibility(View.VISIBLE);
            } else {
                tilBrands.setVisibility(View.GONE);
            }

            BrandAutocompleteAdapter bAdapter = new BrandAutocompleteAdapter(_ctx, listBrands);
            tbBrands.setAdapter(bAdapter);
            tbBrands.clearListSelection();
            bAdapter.notifyDataSetChanged();
        }
    }
}
