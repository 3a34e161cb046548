/*
 * Gives a new member one purchase entry on the stub server, signs that member in, opens
 * HistoryActivity, and checks that the single row shows each field of the entry, with the ad id
 * behind a "Référence : " prefix.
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

import static com.renvotra.Activities.Members.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** Nothing starts the screen; it reads the signed-in member. */
    @Test
    public void showsTheSignedInMembersPurchases() {
        StubServer.Member m = Members.create(0);
        StubServer.History h = new StubServer.History();
        // The entry belongs to the member only through id_membre, so the screen has to match it
        // against the signed-in member's id.
        h.id_membre = m.id_membre;
        h.titre = "Toyota Yaris 2016";
        h.libelle = "Urgent";
        h.date_debut = "2024-05-02 10:00:00";
        h.duree = "3 jours";
        h.id_annonce = "1172600";
        // The entry and the sign-in both come before the activity is built, so its first load
        // already sees them.
        Backend.SERVER.history.add(h);
        Members.signIn(m);

        HistoryActivity act = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvHistory);
        Backend.await(() -> rv.getAdapter() != null);
        // RecyclerView creates its row views only during layout, so measuring it and laying it out
        // at 900 by 1600 is what gives getChildAt(0) a row.
        rv.measure(0, 0);
        rv.layout(0, 0, 900, 1600);

        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Toyota Yaris 2016", text(row, R.id.tvtitleAd));
        assertEquals("Urgent", text(row, R.id.tvlibOption));
        assertEquals("2024-05-02 10:00:00", text(row, R.id.tvHDate));
        assertEquals("3 jours", text(row, R.id.tvHDuree));
        assertEquals("Référence : 1172600", text(row, R.id.tvHIDannonce));
    }
}
