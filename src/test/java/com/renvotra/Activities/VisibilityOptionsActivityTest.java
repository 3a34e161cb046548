/*
 * Drives the screen that buys visibility options for an ad with the member's wallet. open() signs
 * the owner in and passes the ad id as a String. It then waits for the options list and lays it
 * out so its rows exist. The tests pick options by clicking a row's card, or by checking its box
 * and choosing days, and then submit. They check the total, the wallet balance, the options stored
 * on the ad, the latest toast and that the progress bar ends hidden. These cases cover a purchase
 * that succeeds, one refused for lack of credits and one that fails. The last test binds one row
 * to several positions in turn.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renvotra.Activities.Members.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VisibilityOptionsActivityTest {

    /** Opened from "my ads" with the ad id as a String, by its signed-in owner. */
    @Test
    public void chosenOptionsAreBoughtWithTheWallet() {
        // Members.create takes the starting wallet balance, 20 credits here.
        StubServer.Member m = Members.create(20);
        StubServer.Ad ad = Members.ad(m, "valid", "Toyota Yaris 2016");
        VisibilityOptionsActivity act = open(m, ad);
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvVisibilityOptions);

        // "Remontée" (2 credits) and "Urgent" (3 credits a day) for 3 days
        View urgent = rv.getChildAt(1);
        assertEquals("Coût de l'option 3 Crédits", text(urgent, R.id.tvPricing));
        // Clicking the card is enough to choose "Remontée".
        rv.getChildAt(0).findViewById(R.id.card_layout).performClick();
        ((CheckBox) urgent.findViewById(R.id.cbEnableOption)).setChecked(true);
        ((AppCompatSpinner) urgent.findViewById(R.id.spDays)).setSelection(2);
        // Worked total: 2 for "Remontée" plus 3 × 3 days for "Urgent" makes 11; the spaces around
        // it keep 110 or 211 from matching.
        Backend.await(() -> text(act.getWindow().getDecorView(), R.id.optionsTotalPrice).contains(" 11 "));

        act.findViewById(R.id.btSubmitOptions).performClick();
        // The progress bar goes away once the purchase reply has been handled.
        Backend.await(() -> act.findViewById(R.id.pbarMyAnnonces).getVisibility() == View.GONE);
        // 20 − 11 leaves 9 credits.
        assertEquals(9, m.walletInfos.balance, 0);
        assertTrue(ad.options.containsKey("remontee") && ad.options.containsKey("urgent"));
        // Laid out again so the rows show the options just bought.
        layout(rv);
        CheckBox bought = (CheckBox) rv.getChildAt(1).findViewById(R.id.cbEnableOption);
        // A bought option stays checked and can no longer be toggled.
        assertTrue(bought.isChecked() && !bought.isEnabled());

        act.findViewById(R.id.btSubmitOptions).performClick(); // what was bought is no longer selected
        Backend.await(() -> true); // the button takes clicks again once the looper has run
        assertEquals("Veuillez choisir une option", ShadowToast.getTextOfLatestToast());
        // With nothing selected, the total falls back to 0.
        assertTrue(text(act.getWindow().getDecorView(), R.id.optionsTotalPrice).contains(" 0 "));
    }

    @Test
    public void aWalletTooSmallBuysNothing() {
        // One credit against the 2 that "Remontée" costs.
        StubServer.Member m = Members.create(1);
        VisibilityOptionsActivity act = open(m, Members.ad(m, "valid", "Toyota Yaris 2016"));
        ((RecyclerView) act.findViewById(R.id.rvVisibilityOptions)).getChildAt(0).findViewById(R.id.card_layout).performClick();

        act.findViewById(R.id.btSubmitOptions).performClick();
        Backend.await(() -> true); // the button takes clicks again once the looper has run
        assertEquals("Vous ne disposez pas d'assez de crédits pour l'ensemble des options sélectionnées", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the progress bar hidden and the wallet untouched.
        assertEquals(View.GONE, act.findViewById(R.id.pbarMyAnnonces).getVisibility());
        assertEquals(1, m.walletInfos.balance, 0);
    }

    @Test
    public void failedRequestsAreToldAndStopTheSpinner() {
        StubServer.Member m = Members.create(20);
        StubServer.Ad ad = Members.ad(m, "valid", "Toyota Yaris 2016");
        VisibilityOptionsActivity act = open(m, ad);
        ((RecyclerView) act.findViewById(R.id.rvVisibilityOptions)).getChildAt(0).findViewById(R.id.card_layout).performClick();
        Backend.failing(() -> act.findViewById(R.id.btSubmitOptions).performClick(), "Vérifiez votre connexion internet"); // the submit
        assertEquals(View.GONE, act.findViewById(R.id.pbarMyAnnonces).getVisibility());
        // The failed submit leaves the wallet at its 20 credits.
        assertEquals(20, m.walletInfos.balance, 0);

        // Reset so only toasts from the rebuilt screen count in the second check.
        ShadowToast.reset();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), VisibilityOptionsActivity.class);
        it.putExtra("idAnnonce", String.valueOf(ad.id_annonce));
        // A one-slot array lets the lambda hand back the built activity, since a lambda cannot
        // assign a captured local.
        VisibilityOptionsActivity[] again = new VisibilityOptionsActivity[1];
        Backend.failing(() -> again[0] = Robolectric.buildActivity(VisibilityOptionsActivity.class, it).setup().get(), "Vérifiez votre connexion internet"); // the wallet
        // The failed wallet request also hides the progress bar.
        assertEquals(View.GONE, again[0].findViewById(R.id.pbarMyAnnonces).getVisibility());
    }

    /** A row the list binds again for other options keeps the user's choice and the active option's lock. */
    @Test
    public void aRecycledRowKeepsTheChoiceAndTheActiveOptionsLock() {
        StubServer.Member m = Members.create(20);
        StubServer.Ad ad = Members.ad(m, "valid", "Toyota Yaris 2016");
        // "Urgent" stays active far into the future, so its row is locked.
        ad.options.put("urgent", "2099-12-31 00:00:00");
        VisibilityOptionsActivity act = open(m, ad);
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvVisibilityOptions);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);

        row.itemView.findViewById(R.id.card_layout).performClick(); // "Remontée" chosen
        // Binding the same holder to other positions acts as the list recycling that row.
        rv.getAdapter().bindViewHolder(row, 2); // "À la une", not active
        rv.getAdapter().bindViewHolder(row, 1); // "Urgent", active until 2099
        // This click lands on "Urgent", the active and locked option.
        row.itemView.findViewById(R.id.card_layout).performClick();
        // The box stays checked, as the lock requires.
        assertTrue(((CheckBox) row.itemView.findViewById(R.id.cbEnableOption)).isChecked());
        assertTrue(text(act.getWindow().getDecorView(), R.id.optionsTotalPrice).contains(" 2 ")); // "Remontée" alone
    }

    private static VisibilityOptionsActivity open(StubServer.Member m, StubServer.Ad ad) {
        Members.signIn(m);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), VisibilityOptionsActivity.class);
        it.putExtra("idAnnonce", String.valueOf(ad.id_annonce));
        VisibilityOptionsActivity act = Robolectric.buildActivity(VisibilityOptionsActivity.class, it).setup().get();
        RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvVisibilityOptions);
        Backend.await(() -> rv.getAdapter() != null);
        layout(rv);
        return act;
    }

    /**
     * measure(0, 0) passes an unspecified size; laying out at 900 × 1600 then makes the
     * RecyclerView create its child rows.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 900, 1600);
    }
}
