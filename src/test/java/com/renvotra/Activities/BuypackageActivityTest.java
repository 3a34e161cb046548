/*
 * Robolectric test of the package purchase screen: a signed-in member sees the three packages from
 * the backend with the first row's title and prices, and buying one whose payment answers unpaid
 * shows the cancel toast and credits nothing.
 */
package com.renvotra.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renvotra.Activities.Members.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuypackageActivityTest {

    /** Nothing starts the screen; buying needs the signed-in member. The payment answers unpaid. */
    @Test
    public void listsThePackagesAndAnUnpaidPurchaseCreditsNothing() {
        StubServer.Member m = Members.create(3);
        Members.signIn(m);

        BuypackageActivity act = Robolectric.buildActivity(BuypackageActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvPacakages);
        Backend.await(() -> rv.getAdapter() != null);
        // Measured and laid out by hand so that getChildAt(0) returns a bound row.
        rv.measure(0, 0);
        rv.layout(0, 0, 900, 1600);

        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Forfait 10 credits", text(row, R.id.tvPktitle));
        assertEquals("5000 fcfa", text(row, R.id.tvPkPricePackage));
        // The online payment cost, 5150, is shown apart from the package's 5000 price.
        assertEquals("Coût du payement en ligne : 5150 fcfa", text(row, R.id.tvPkPriceOM));

        row.findViewById(R.id.btBuypkg).performClick();
        assertEquals("Vous avez annulez le paiement", ShadowToast.getTextOfLatestToast());
        // The member's balance is still 3 after the tap.
        assertEquals(3, m.walletInfos.balance, 0);
    }
}
