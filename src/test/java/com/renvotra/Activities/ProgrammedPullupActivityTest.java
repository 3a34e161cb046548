/*
 * Drives the screen of programmed pullups for a valid ad of the signed-in member. The add button
 * opens a DialogFragment tagged "programmedPullup". Each step uses Backend.await to wait until
 * that tag appears or disappears, since neither happens within the click itself. One test checks
 * that the dialog closes on cancel, and also when the backend's reply reaches a screen that is
 * already stopped. The other test reaches the screen from the ad's popup menu in my ads and adds a
 * Friday 09:05 pullup. It then checks both the server's record and the bound row.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.renvotra.Backend;
import com.renvotra.Fragments.Browsing;
import com.renvotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgrammedPullupActivityTest {

    @Test
    public void theDialogClosesOnCancelAndOnAReplyAfterTheScreenWasLeft() {
        int me = MyAnnoncesActivityTest.member();
        MyAnnoncesActivityTest.signIn(me);
        int id = MyAnnoncesActivityTest.ad(me, "valid", 0);
        // The ad id goes in as a String under "id", not as an int.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ProgrammedPullupActivity.class)
                .putExtra("id", String.valueOf(id)).putExtra("titre", "Annonce " + id);
        ActivityController<ProgrammedPullupActivity> screen = Robolectric.buildActivity(ProgrammedPullupActivity.class, it).setup();
        FragmentManager fm = screen.get().getSupportFragmentManager();

        screen.get().findViewById(R.id.fabAddPullup).performClick();
        Backend.await(() -> fm.findFragmentByTag("programmedPullup") != null);
        ((DialogFragment) fm.findFragmentByTag("programmedPullup")).getView().findViewById(R.id.btCancel).performClick();
        Backend.await(() -> fm.findFragmentByTag("programmedPullup") == null);

        screen.get().findViewById(R.id.fabAddPullup).performClick();
        Backend.await(() -> fm.findFragmentByTag("programmedPullup") != null);
        synchronized (Backend.SERVER) { // the backend answers once the user has left the screen
            ((DialogFragment) fm.findFragmentByTag("programmedPullup")).getView().findViewById(R.id.btValider).performClick();
            // Both lifecycle steps run while the lock is held, so the screen is already stopped
            // when the reply comes.
            screen.pause().stop();
        }
        // The dialog must still close although its screen was stopped by the time the reply
        // arrived.
        Backend.await(() -> fm.findFragmentByTag("programmedPullup") == null);
        // The last pullup the stub recorded belongs to this ad, so the request did go out.
        assertEquals(String.valueOf(id), Backend.SERVER.pullups.get(Backend.SERVER.pullups.size() - 1).id_annonce);
    }

    @Test
    public void anAddedPullupShowsWithItsDayAndTime() {
        int me = MyAnnoncesActivityTest.member();
        MyAnnoncesActivityTest.signIn(me);
        int id = MyAnnoncesActivityTest.ad(me, "valid", 0);

        // reached from the ad's popup menu in my ads
        MyAnnoncesActivity myAds = MyAnnoncesActivityTest.open(me);
        MyAnnoncesActivityTest.pick(MyAnnoncesActivityTest.row(MyAnnoncesActivityTest.list(myAds, 0), id), R.id.action_programmed_pullup);
        Intent it = shadowOf(myAds).getNextStartedActivity();
        ProgrammedPullupActivity act = Robolectric.buildActivity(ProgrammedPullupActivity.class, it).setup().get();
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.rvProgrammedPullup);
        // The adapter is waited for before reading its count; a freshly created ad has no pullups
        // yet.
        Backend.await(() -> rv.getAdapter() != null);
        assertEquals(0, rv.getAdapter().getItemCount());

        act.findViewById(R.id.fabAddPullup).performClick();
        Backend.await(() -> act.getSupportFragmentManager().findFragmentByTag("programmedPullup") != null);
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("programmedPullup");
        dlg.getView().findViewById(R.id.spDayOfWeek).performClick(); // the day list, its rows built as it shows them
        // Run between the click and the read, so the popup's rows exist when they are looked up.
        Browsing.frame();
        ListView days = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Rows are matched by their text, so the order of the days in the list does not matter.
        for (int i = 0; i < days.getChildCount(); i++)
            if (Members.text(days.getChildAt(i), R.id.spItems).equals("Vendredi")) days.performItemClick(days.getChildAt(i), i, 0);
        TimePicker tp = (TimePicker) dlg.getView().findViewById(R.id.timePicker);
        // 9 and 5 come back zero-padded, as "09:05" in the row.
        tp.setCurrentHour(9);
        tp.setCurrentMinute(5);
        dlg.getView().findViewById(R.id.btValider).performClick();

        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        // The day picked under its French label reaches the server as "Friday".
        assertEquals("Friday", Backend.SERVER.pullups.get(Backend.SERVER.pullups.size() - 1).option_day);
        // The holder is created and bound by hand, so the row can be read without laying out the
        // RecyclerView.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals("Friday 09:05", Members.text(row.itemView, R.id.tvPutitle));
        assertEquals("1 fois", Members.text(row.itemView, R.id.tvPuNumberTimes));
        assertEquals("Référence : " + id, Members.text(row.itemView, R.id.tvPuIdAnnonce));
    }
}
