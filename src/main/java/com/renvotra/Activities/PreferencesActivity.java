/*
 * Edits four settings held in the application's Preferences object. initUIComponents builds both
 * spinners, preselects the saved count and category, and sets the check boxes from the stored 1/0
 * flags. onClick writes all four values back on the validate button and closes. Leaving the screen
 * any other way leaves the settings as they were.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.renvotra.Adapters.CustomSpinnerAdapter;
import com.renvotra.Adapters.SpinnerAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.Model.Categorie;
import com.renvotra.Model.Item;
import com.renvotra.Model.Preferences;
import com.renvotra.R;
import com.renvotra.localdb.Db;

import java.util.ArrayList;
import java.util.List;

/**
 * Paramètres de l'application : annonces par page, catégorie préférée, confirmation avant un appel
 * et alertes. Ils sont gardés en mémoire dans les Preferences de l'application.
 */
public class PreferencesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the only counts offered. A saved count outside this list leaves the spinner on its
     * first entry.
     */
    private static final String[] NB_ANNONCES = {"10", "20", "30", "50"};

    private Spinner spNbAnnonces;
    private Spinner spCategs;
    private CheckBox cbPromptForCall;
    private CheckBox cbReceiveAlert;
    private Button btValider;
    private List<Item> nbAnnonces;
    private List<Categorie> categories;
    private Preferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_layout);
        setUpToolBar();
        // The setters in onClick act on this object, so nothing changes until validate is pressed.
        prefs = ((RenvoTra) getApplicationContext()).getPrefs();
        initUIComponents();
    }

    private void initUIComponents() {
        spNbAnnonces = (Spinner) findViewById(R.id.spNbAnnonces);
        spCategs = (Spinner) findViewById(R.id.spCategs);
        cbPromptForCall = (CheckBox) findViewById(R.id.cbPromptForCall);
        cbReceiveAlert = (CheckBox) findViewById(R.id.cbReceiveAlert);
        btValider = (Button) findViewById(R.id.btValider);

        nbAnnonces = new ArrayList<>();
        for (String nb : NB_ANNONCES) {
            Item it = new Item();
            // Each count gets a label such as "10 annonces" and the value "10".
            it.setLabel(nb + " annonces");
            it.setValue(nb);
            nbAnnonces.add(it);
        }
        spNbAnnonces.setAdapter(new CustomSpinnerAdapter(this, nbAnnonces));
        for (int i = 0; i < nbAnnonces.size(); i++) {
            // Compared as strings, so a saved 20 selects index 1.
            if (nbAnnonces.get(i).getValue().equals(String.valueOf(prefs.getNbAnnoncesPage()))) {
                spNbAnnonces.setSelection(i);
            }
        }

        Db db = new Db(this);
        db = db.open();
        // Only top-level categories can be chosen as the preferred one.
        categories = db.getCategoriesParents();
        db.close();
        spCategs.setAdapter(new SpinnerAdapter(this, categories));
        for (int i = 0; i < categories.size(); i++) {
            // A saved id that is not among the parents leaves the first category selected.
            if (categories.get(i).getIdCateg().equals(String.valueOf(prefs.getPreferedCategorie()))) {
                spCategs.setSelection(i);
            }
        }

        // Flags are stored as 1 or 0, and any other stored value shows as unchecked.
        cbPromptForCall.setChecked(prefs.getPromptForCall() == 1);
        cbReceiveAlert.setChecked(prefs.getReceiveAlert() == 1);
        btValider.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btValider) {
            // The selected value is parsed back to the int that prefs stores.
            prefs.setNbAnnoncesPage(Integer.parseInt(((Item) spNbAnnonces.getSelectedItem()).getValue()));
            // The selection is null when there are no categories, and then the stored category is
            // kept.
            if (spCategs.getSelectedItem() != null) {
                prefs.setPreferedCategorie(Integer.parseInt(((Categorie) spCategs.getSelectedItem()).getIdCateg()));
            }
            prefs.setPromptForCall(cbPromptForCall.isChecked() ? 1 : 0);
            prefs.setReceiveAlert(cbReceiveAlert.isChecked() ? 1 : 0);
            Toast.makeText(this, "Paramètres enregistrés", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
