/*
 * Signs a member in and opens the account screen through the home drawer's account item. It checks
 * the member's name, login and email, and the labels of the three menu rows. Each row is then
 * tapped through open, which asserts the class of the activity it started. The my-ads intent must
 * also carry the member's id under "idmembre".
 */
package com.renvotra.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renvotra.Activities.Members.text;
import static com.renvotra.Activities.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The member's account, reached from the drawer, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    @Before
    public void setUp() {
        // Forces Backend's static setup before the screens start; the returned URL is dropped.
        Backend.SERVER.getBaseUrl();
    }

    @Test
    public void accountShowsTheMemberAndOpensMyAdsPurchaseHistoryAndCreditPackages() {
        StubServer.Member m = Members.create(0);
        Members.signIn(m);
        WelcomeActivity home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account, 0);

        // Built from the intent the drawer action started, so the account screen gets whatever
        // extras the home put in it.
        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = profil.findViewById(android.R.id.content);
        assertEquals("fatou Ndiaye", text(screen, R.id.tvNomAuteur));
        assertEquals(m.login, text(screen, R.id.tvPseudoAuteur));
        assertEquals(m.email, text(screen, R.id.tvEmailAuteur));
        // Row labels in list order, one per line as texts joins them.
        assertEquals("Mes annonces\nHistorique des achats\nAcheter des crédits", texts(screen.findViewById(R.id.lvUserMenu)));

        // getIntExtra falls back to 0 when the extra is absent, so a missing id fails this check
        // unless the member's id is itself 0.
        assertEquals(m.id_membre, open(profil, 0, MyAnnoncesActivity.class).getIntExtra("idmembre", 0));
        open(profil, 1, HistoryActivity.class);
        open(profil, 2, BuypackageActivity.class);
    }

    /** Taps the menu row; returns what it started. */
    private static Intent open(ProfilActivity profil, int row, Class<? extends Activity> expected) {
        // Taps by position: 0 is my ads, 1 the purchase history, 2 the credit packages.
        shadowOf((ListView) profil.findViewById(R.id.lvUserMenu)).performItemClick(row);
        Intent it = shadowOf(profil).getNextStartedActivity();
        // Compared by class name, the form in which the intent names its target component.
        assertEquals(expected.getName(), it.getComponent().getClassName());
        return it;
    }
}
