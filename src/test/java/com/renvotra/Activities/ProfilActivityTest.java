package com.renvotra.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renvotra.Activities.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's account, reached from the drawer, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    private static final int AWA = 163965;

    @Before
    public void setUp() {
        Backend.SERVER.getBaseUrl();
    }

    @Test
    public void accountShowsTheMemberAndOpensPurchaseHistoryAndCreditPackages() {
        StubServer.History bought = new StubServer.History();
        bought.id_membre = AWA;
        bought.titre = "Table basse en teck";
        bought.libelle = "Remontée";
        bought.date_debut = "2024-05-02 10:00:00";
        bought.duree = "7 jours";
        bought.id_annonce = "1172518";
        synchronized (Backend.SERVER) {
            Backend.SERVER.history.add(bought);
        }
        WelcomeActivityTest.signIn(AWA);
        WelcomeActivity home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account, 0);

        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(texts(profil.findViewById(android.R.id.content)).contains(
                "Awa Diop\nawa\nawa.diop@mail.example\n771234567\nMes annonces\nHistorique des achats\nAcheter des crédits"));

        RecyclerView history = (RecyclerView) open(profil, 1, HistoryActivity.class).findViewById(R.id.rvHistory);
        Backend.await(() -> history.getChildCount() > 0);
        assertEquals("Table basse en teck\nRemontée\n2024-05-02 10:00:00\n7 jours\nRéférence : 1172518", texts(history.getChildAt(0)));

        RecyclerView packs = (RecyclerView) open(profil, 2, BuypackageActivity.class).findViewById(R.id.rvPacakages);
        Backend.await(() -> packs.getChildCount() > 0);
        assertTrue(texts(packs).contains("Forfait 10 credits\n5000 fcfa\nCoût du payement en ligne : 5150 fcfa"));
    }

    /** Taps the menu row and starts the screen it asks for. */
    private static Activity open(ProfilActivity profil, int row, Class<? extends Activity> expected) {
        ListView menu = (ListView) profil.findViewById(R.id.lvUserMenu);
        shadowOf(menu).performItemClick(row);
        Intent it = shadowOf(profil).getNextStartedActivity();
        assertEquals(expected.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(expected, it).setup().get();
    }
}
