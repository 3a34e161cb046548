/*
 * Robolectric tests that reach DetailsActivity as a user does, from the "Voitures" home shortcut
 * and the Corolla card, and check its texts, the gallery link, the call prompt and its preference,
 * the SMS menu entry and the wish list. What was or was not sent is read straight from
 * Backend.SERVER, for a signed-in member and for a visitor.
 */
package com.renvotra.Activities;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.like.LikeButton;
import com.renvotra.Backend;
import com.renvotra.Fragments.MainListFragment;
import com.renvotra.R;
import com.renvotra.RenvoTra;
import com.renvotra.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renvotra.Fragments.Browsing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An ad's details opened from a home list card: what it shows, calling or texting the advertiser, the wish list. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailsTest {

    private static final int COROLLA = 1172523;

    @Test
    public void detailsShowTheAdAndHandTheNumberToTheDialerAndMessaging() {
        DetailsActivity d = openCorolla(launch()).get();
        // The expected strings end every text that texts collects with "|".
        assertEquals("Corolla essence, boîte manuelle, climatisée, entretien suivi.|", texts(d.findViewById(R.id.tvDescription)));
        assertEquals("Réf : " + COROLLA + "|", texts(d.findViewById(R.id.tvPrice)));
        String cells = texts(d.findViewById(R.id.rvDetails)); // each value follows its icon glyph
        // Each value follows a glyph of at most one character, which ".?" accepts; the age and
        // price take the forms Helper.daysDiffString and Helper.formatPrice produce, e.g. 4500000
        // gives "4 500 000".
        assertTrue(cells, cells.matches(".?\\|Passée il y a 3 jours\\|.?\\|Moussa Sall\\|.?\\|4 500 000 FCFA\\|"));
        assertEquals("Autres annonces de Moussa S.|", texts(d.findViewById(R.id.btOtherAds)));
        ListView other = (ListView) d.findViewById(R.id.lvOtherDetails);
        ListAdapter rows = other.getAdapter();
        String shown = "";
        // Drops each row's first text up to its first "|", so only the label and value of each
        // characteristic are compared.
        for (int i = 0; i < rows.getCount(); i++) shown += texts(rows.getView(i, null, other)).replaceFirst("^[^|]*\\|", "");
        assertEquals("Catégorie|Berlines|Kilométrage|98000.0 km|Année|2012|Carburant|Essence|Localité|Almadies, Dakar|", shown);

        d.findViewById(R.id.ivMaxImage).performClick();
        Intent gallery = shadowOf(d).getNextStartedActivity();
        assertEquals(GallerieActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(String.valueOf(COROLLA), gallery.getStringExtra("idAnnonce"));
        // The gallery gets the ad id as a string and the file name of the ad's first picture.
        assertEquals("1172523_1.jpg", gallery.getStringExtra("imgUrl"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With READ_PHONE_STATE granted the call first asks for confirmation, and nothing starts
        // until Yes is pressed.
        d.findViewById(R.id.btCall).performClick(); // a phone whose SIM does not expose its own number
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.findViewById(R.id.tvLoginTitle).getRootView()).contains("Appeler Moussa S. ?|776543210|"));
        assertNull(shadowOf(d).getNextStartedActivity());
        prompt.findViewById(R.id.btYes).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:776543210"), call.getData());

        ((RenvoTra) app).getPrefs().setPromptForCall(0);
        // After setPromptForCall(0) the call starts at once, and the latest dialog is still the
        // first one, so no new prompt opened.
        d.findViewById(R.id.btCall).performClick();
        assertEquals(Uri.parse("tel:776543210"), shadowOf(d).getNextStartedActivity().getData());
        assertSame(prompt, ShadowDialog.getLatestDialog());

        d.findViewById(R.id.btContactBy).performClick();
        // Lets the popup menu appear before its list is searched.
        frame();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Clicks the row whose text holds the SMS entry, wherever it sits in the menu.
        for (int i = 0; i < menu.getChildCount(); i++)
            if (texts(menu.getChildAt(i)).contains("Envoyer un SMS")) menu.performItemClick(menu.getChildAt(i), i, 0);
        Intent sms = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(Uri.parse("sms:776543210"), sms.getData());
    }

    @Test
    public void likeAddsTheAdToTheWishListAndUnlikeRemovesIt() {
        StubServer.Member m = Members.create(0);
        Members.signIn(m);
        WelcomeActivity home = launch();
        RenvoTra app = (RenvoTra) home.getApplication();
        // The member's server-side list, read again in each await to see the add and the removal.
        java.util.List<Integer> wished = m.wishlist;

        ActivityController<DetailsActivity> d = openCorolla(home);
        LikeButton like = (LikeButton) d.get().findViewById(R.id.btWishlist);
        assertFalse(like.isLiked());
        like.performClick();
        // Waits until both the server's list and the app's own wish list hold the Corolla, the
        // app's as its only entry.
        Backend.await(() -> wished.contains(COROLLA) && app.getWishList().size() == 1 && app.getWishList().get(0).getIdAnn() == COROLLA);
        // The screen is destroyed and opened anew, so the liked state below is read from the app,
        // not kept by the old button.
        d.pause().stop().destroy();

        like = (LikeButton) openCorolla(home).get().findViewById(R.id.btWishlist);
        assertTrue(like.isLiked());
        like.performClick();
        Backend.await(() -> wished.isEmpty() && app.getWishList().isEmpty());
    }

    @Test
    public void likeWhileLoggedOffAsksToLogInAndSendsNothing() {
        WelcomeActivity home = launch();
        // A snapshot of every member's wish list, compared after the tap to show the server got no
        // change.
        String before = wishLists();
        openCorolla(home).get().findViewById(R.id.btWishlist).performClick();
        frame();
        assertEquals("Vous devez vous connecter pour utiliser cette fonctionnalité", ShadowToast.getTextOfLatestToast());
        assertEquals(before, wishLists());
    }

    /** Opens "Voitures" from the home shortcuts and taps the Corolla card. */
    private static ActivityController<DetailsActivity> openCorolla(WelcomeActivity home) {
        // The shortcut at index 1 is tapped only when another fragment shows, so a second call
        // reuses the list already on screen.
        if (!(current(home) instanceof MainListFragment))
            ((RecyclerView) home.findViewById(R.id.header_recycler_view)).getChildAt(1).performClick();
        card(categoryList(home), "Toyota Corolla 2012").performClick();
        Intent it = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(COROLLA, it.getIntExtra("ad", 0));
        // Starts the details from the very intent the card produced, with the ad id in the int
        // extra "ad".
        ActivityController<DetailsActivity> d = Robolectric.buildActivity(DetailsActivity.class, it).setup();
        frame();
        return d;
    }

    private static String wishLists() {
        String out = "";
        for (StubServer.Member m : Backend.SERVER.members) out += m.id_membre + ":" + m.wishlist;
        return out;
    }
}
