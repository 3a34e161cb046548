/*
 * Shows the signed-in member's details, passed in intent extras, above a three-entry menu.
 * onCreate sets up the views before getIntentExtras fills them, since the extras are written
 * straight into those views. A click opens the member's ads, the purchase history or the credit
 * packages, depending on the row.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvotra.Adapters.UserMenuAdapter;
import com.renvotra.RenvoTra;
import com.renvotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Compte du membre connecté : ses coordonnées, reçues du tiroir, et le menu vers ses annonces, son
 * historique d'achats et les forfaits de crédits.
 */
public class ProfilActivity extends BaseActivity {

    private TextView tvNomAuteur;
    private TextView tvEmailAuteur;
    private TextView tvContactAuteur;
    private TextView tvPseudoAuteur;
    private ListView lvUserMenu;
    /**
     * Read at click time to get the current user's id.
     */
    private RenvoTra ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profil_layout);
        setUpToolBar();
        ed = (RenvoTra) getApplicationContext();
        // Has to run before getIntentExtras, which writes into the views found here.
        initUIComponents();
        getIntentExtras();
    }

    private void initUIComponents() {
        tvNomAuteur = (TextView) findViewById(R.id.tvNomAuteur);
        tvEmailAuteur = (TextView) findViewById(R.id.tvEmailAuteur);
        tvContactAuteur = (TextView) findViewById(R.id.tvContactAuteur);
        tvPseudoAuteur = (TextView) findViewById(R.id.tvPseudoAuteur);
        tvNomAuteur.setTypeface(tfb);
        tvPseudoAuteur.setTypeface(tf);
        tvEmailAuteur.setTypeface(tf);
        tvContactAuteur.setTypeface(tf);

        // This order fixes the positions used below: 0 is the ads, 1 is the history, and anything
        // else is the credits.
        List<String> menus = new ArrayList<>();
        menus.add("Mes annonces");
        menus.add("Historique des achats");
        menus.add("Acheter des crédits");
        lvUserMenu = (ListView) findViewById(R.id.lvUserMenu);
        lvUserMenu.setAdapter(new UserMenuAdapter(this, R.layout.user_menu_item, menus));
        lvUserMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it;
                if (position == 0) {
                    it = new Intent(ProfilActivity.this, MyAnnoncesActivity.class);
                    // MyAnnoncesActivity reads this extra with getIntExtra, so it must stay an
                    // int.
                    it.putExtra("idmembre", ed.getCurrentUser().getIdUser());
                } else if (position == 1) {
                    // The history and credit screens get no extras from here.
                    it = new Intent(ProfilActivity.this, HistoryActivity.class);
                } else {
                    it = new Intent(ProfilActivity.this, BuypackageActivity.class);
                }
                startActivity(it);
            }
        });
    }

    private void getIntentExtras() {
        // A missing key yields null, and TextView shows that as empty text.
        Bundle extras = getIntent().getExtras();
        tvNomAuteur.setText(extras.getString("nomAuteur"));
        tvPseudoAuteur.setText(extras.getString("pseudoAuteur"));
        tvEmailAuteur.setText(extras.getString("emailAuteur"));
        tvContactAuteur.setText(extras.getString("contactAuteur"));
    }
}
