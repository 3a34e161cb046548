/*
 * Tests the signed-in member's ads screen: its three tabs, changing a price through the row menu's
 * dialog, a price change the server refuses, and closing an ad. setUp makes a fresh member and
 * signs that member in; each test then adds ads with a status and an age in days and opens the
 * screen with the member's id. list selects a tab and waits for the shown fragment's list, row
 * finds an ad's view, and pick taps an item in that row's popup menu. member, ad and signIn work
 * like Members' helpers but take ids and a posting age.
 */
package com.renvotra.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.Model.Annonce;
import com.renvotra.Model.Utilisateur;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAnnoncesActivityTest {

    private int me;

    @Before
    public void setUp() {
        me = member();
        signIn(me);
    }

    @Test
    public void eachTabListsTheMembersAdsOfThatState() {
        int other = member();
        // The expired ad is "valid" but 45 days old, beyond its 30 days online, so it sits on the
        // third tab with the closed one; the expected order puts the closed ad, posted 2 days ago,
        // first.
        int valid = ad(me, "valid", 1), pending = ad(me, "pending", 0), expired = ad(me, "valid", 45), closed = ad(me, "closed", 2);
        // Another member's ads in the same three states, which no tab may list.
        ad(other, "valid", 1);
        ad(other, "pending", 0);
        ad(other, "valid", 45);
        MyAnnoncesActivity act = open(me);

        TabLayout tabs = (TabLayout) act.findViewById(R.id.tabsMyAds);
        assertEquals(Arrays.asList("Valides", "En attente", "Expirées"),
                Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        assertEquals(Arrays.asList(valid), ids(list(act, 0)));
        assertEquals(Arrays.asList(pending), ids(list(act, 1)));
        assertEquals(Arrays.asList(closed, expired), ids(list(act, 2)));
    }

    @Test
    public void aNewPriceIsStoredAndShown() {
        int id = ad(me, "valid", 0);
        MyAnnoncesActivity act = open(me);
        final ListView lv = list(act, 0);

        pick(row(lv, id), R.id.action_update);
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((TextView) dlg.findViewById(R.id.tbPrice)).setText("");
        dlg.findViewById(R.id.btValider).performClick(); // no price: the dialog stays
        assertTrue(dlg.isShowing());
        ((TextView) dlg.findViewById(R.id.tbPrice)).setText("87500");
        dlg.findViewById(R.id.btValider).performClick();

        // Compared by identity, so the wait ends only when a new adapter object replaces the old
        // one, not when the old one changes.
        final Object before = lv.getAdapter();
        Backend.await(() -> lv.getAdapter() != before); // reloaded from the backend
        assertEquals(87500, Backend.SERVER.ad(id).prix);
        // The stored 87500 is shown with a space between the thousands, as "87 500 CFA".
        assertEquals("87 500 CFA", ((TextView) row(lv, id).findViewById(R.id.tvprix)).getText().toString());
    }

    @Test
    public void aPriceTheServerDidNotTakeIsToldAndNotKept() {
        int id = ad(me, "valid", 0);
        MyAnnoncesActivity act = open(me);
        final ListView lv = list(act, 0);
        pick(row(lv, id), R.id.action_update);
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((TextView) dlg.findViewById(R.id.tbPrice)).setText("87500");
        Backend.failing(() -> dlg.findViewById(R.id.btValider).performClick(), "Une erreur est survenue lors du traitement");
        // Both the list's item and the server still hold 10000, the price that ad() gives every
        // ad.
        assertEquals(10000, ((Annonce) lv.getAdapter().getItem(ids(lv).indexOf(id))).getPrixAnn());
        assertEquals(10000, Backend.SERVER.ad(id).prix);
    }

    @Test
    public void aClosedAdLeavesTheValidList() {
        final int id = ad(me, "valid", 0), kept = ad(me, "valid", 1);
        MyAnnoncesActivity act = open(me);
        final ListView lv = list(act, 0);

        pick(row(lv, id), R.id.action_close);

        // Polls until the list no longer holds the closed ad; the other valid ad must stay.
        Backend.await(() -> !ids(lv).contains(id));
        assertEquals("closed", Backend.SERVER.ad(id).status);
        assertEquals(Arrays.asList(kept), ids(lv));
    }

    // --- the user's steps

    static MyAnnoncesActivity open(int idMembre) {
        // as WelcomeActivity's drawer entry starts it
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyAnnoncesActivity.class);
        it.putExtra("idmembre", idMembre);
        return Robolectric.buildActivity(MyAnnoncesActivity.class, it).setup().get();
    }

    /** Selects the tab and waits for its list: the list of the fragment the pager shows. */
    static ListView list(MyAnnoncesActivity act, int tab) {
        ((TabLayout) act.findViewById(R.id.tabsMyAds)).getTabAt(tab).select();
        // A one-element array lets the polling lambda keep the list it found.
        final ListView[] lv = new ListView[1];
        Backend.await(() -> {
            // Takes a fragment whose user-visible hint is set and whose view exists; if several
            // match, the last one wins, and the wait lasts until that list has an adapter.
            for (Fragment f : act.getSupportFragmentManager().getFragments())
                if (f != null && f.getUserVisibleHint() && f.getView() != null)
                    lv[0] = (ListView) f.getView().findViewById(R.id.lvMyAds);
            return lv[0] != null && lv[0].getAdapter() != null;
        });
        return lv[0];
    }

    /** The row the list shows for the ad. */
    static View row(ListView lv, int id) {
        // The adapter position minus the first visible position gives the child index, so position
        // 5 with position 3 first on screen is child 2; an ad that isn't listed gives -1 and no
        // row.
        int pos = ids(lv).indexOf(id);
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** Opens the row's popup menu and taps the item. */
    static void pick(View row, int itemId) {
        row.findViewById(R.id.ivPopup).performClick();
        // The menu is the application's latest popup window, and its items sit in a ListView
        // somewhere inside that window's content.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks the matching entry, passing its position as both position and id; if no
                // item has that id, the test fails.
                menu.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no such menu item");
    }

    /**
     * Depth-first, returning the first ListView it meets, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView lv = findList(((ViewGroup) v).getChildAt(i));
            if (lv != null) return lv;
        }
        return null;
    }

    static List<Integer> ids(ListView lv) {
        List<Integer> ids = new ArrayList<>();
        // Items are read as Annonce in adapter order, so comparing these lists also checks the
        // order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) ids.add(((Annonce) lv.getAdapter().getItem(i)).getIdAnn());
        return ids;
    }

    // --- own data on the shared backend, and the sign-in as LoginActivity does it

    static int member() {
        synchronized (Backend.SERVER) {
            StubServer.Member m = new StubServer.Member();
            // The id is one above the highest existing id; unlike Members.create this loop doesn't
            // throw on an empty list, and no email or wallet is set.
            for (StubServer.Member o : Backend.SERVER.members) m.id_membre = Math.max(m.id_membre, o.id_membre + 1);
            m.login = "myads" + m.id_membre;
            m.nom = "Ndiaye";
            m.prenom = "Fatou";
            Backend.SERVER.members.add(m);
            return m.id_membre;
        }
    }

    /** An ad of the member, posted the given number of days ago (30 days online). */
    static int ad(int idMembre, String status, int age) {
        synchronized (Backend.SERVER) {
            StubServer.Ad a = new StubServer.Ad();
            for (StubServer.Ad o : Backend.SERVER.ads) a.id_annonce = Math.max(a.id_annonce, o.id_annonce + 1);
            // 24L forces long arithmetic: 45 days is 3,888,000,000 ms, more than an int can hold.
            Date posted = new Date(System.currentTimeMillis() - age * 24L * 3600 * 1000);
            a.id_membre = idMembre;
            a.status = status;
            a.id_categorie = "32";
            a.titre = "Annonce " + a.id_annonce;
            a.detail = "Détail de l'annonce " + a.id_annonce;
            a.prix = 10000;
            // Both dates use the default time zone; date_depot is the day only, and date_depot_h
            // adds the time.
            a.date_depot = new SimpleDateFormat("yyyy-MM-dd").format(posted);
            a.date_depot_h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(posted);
            Backend.SERVER.ads.add(a);
            return a.id_annonce;
        }
    }

    /**
     * Sets only the id, type "1" and login, and stores no wallet, unlike Members.signIn.
     */
    static void signIn(int idMembre) {
        Utilisateur u = new Utilisateur();
        u.setIdUser(idMembre);
        u.setTypeUser("1");
        u.setPseudoUser("myads" + idMembre);
        Db db = new Db(RuntimeEnvironment.getApplication()).open();
        db.persistCurrentUser(u);
        db.close();
        ((RenvoTra) RuntimeEnvironment.getApplication()).setCurrentUser(u);
    }
}
