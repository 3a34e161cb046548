/*
 * Checks that turning off the call prompt in the settings screen makes the details screen's call
 * button dial at once instead of asking first. One ad is posted and the home is built, and the
 * device gets a phone line. A tap on call then shows a dialog, which is dismissed. Next, the
 * settings screen is built from the intent the home's menu started, and its checkbox is cleared
 * and validated. A second call must then start ACTION_CALL with no dialog. Both calls go through
 * callFromTheFirstAd.
 */
package com.renvotra.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.renvotra.Backend;
import com.renvotra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A setting changed in the settings screen changes what the app does: the call prompt of an ad's details. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Before
    public void setUp() {
        // Reading Backend.SERVER runs Backend's static setup before any screen is built; the
        // returned URL is not used.
        Backend.SERVER.getBaseUrl();
    }

    @Test
    public void turningOffTheCallPromptDialsAtOnce() {
        WelcomeActivityTest.post(990200, "Vélo de course", 90000, System.currentTimeMillis());
        WelcomeActivity home = WelcomeActivityTest.launch().get();
        givePhoneLine();

        callFromTheFirstAd(home);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        shadowOf(home).clickMenuItem(R.id.action_settings);
        // Taking the settings intent off the home's queue matters: callFromTheFirstAd reads the
        // home's next started activity, which would otherwise be this one instead of the details
        // screen.
        Intent it = shadowOf(home).getNextStartedActivity();
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, it).setup().get();
        CheckBox promptForCall = (CheckBox) settings.findViewById(R.id.cbPromptForCall);
        // Prompting starts on, so one click turns it off.
        assertTrue(promptForCall.isChecked());
        promptForCall.performClick();
        settings.findViewById(R.id.btValider).performClick();
        // Validating closes the settings screen, so the home is the screen the next call goes
        // through.
        assertTrue(settings.isFinishing());

        // Without this reset the dismissed first dialog would still be the latest one and the null
        // check below would fail.
        ShadowDialog.reset();
        Intent call = callFromTheFirstAd(home);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:776543210", call.getDataString());
    }

    /** The device has a line, so the app offers to call. */
    private static void givePhoneLine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("770000000");
    }

    /** Opens the first ad of the home and taps "call"; returns what the details screen then started. */
    private static Intent callFromTheFirstAd(WelcomeActivity home) {
        RecyclerView ads = (RecyclerView) home.findViewById(R.id.home_reclyclerview);
        // Child 2 of the home list is the row tapped as the first ad.
        ads.getChildAt(2).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.btCall).performClick();
        // The first call ignores this result and reads the dialog instead; the second checks it is
        // the dial intent.
        return shadowOf(details).getNextStartedActivity();
    }
}
