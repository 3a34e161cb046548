/*
 * Robolectric tests of the house-ad screen, each started with the link and picture path of one ad
 * from the backend's "pubs" catalog. They check that tapping the picture opens its link, and that
 * coming back, closing or being offline moves on to WelcomeActivity and finishes the screen.
 */
package com.renvotra.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvotra.Backend;
import com.renvotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** Starts the screen as a caller would with a house ad from getPubs. */
    private ActivityController<AdActivity> show(int idPub) {
        // Looks the ad up by "id_mad"; an id absent from the catalog fails the test rather than
        // starting the screen without extras.
        for (JsonElement e : Backend.SERVER.catalog.getAsJsonArray("pubs")) {
            JsonObject pub = e.getAsJsonObject();
            if (pub.get("id_mad").getAsInt() == idPub) {
                Intent it = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                        .putExtra("linkAd", pub.get("link").getAsString())
                        .putExtra("urlAd", pub.get("filepath_mad").getAsString());
                // setup() runs the activity through create, start and resume, as a launch would.
                return Robolectric.buildActivity(AdActivity.class, it).setup();
            }
        }
        throw new AssertionError("no house ad " + idPub);
    }

    private static void assertGoesOnToWelcome(AdActivity activity) {
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheBackendsPictureWhoseLinkOpensThenLeadsOnToWelcome() {
        ActivityController<AdActivity> controller = show(3);
        AdActivity activity = controller.get();
        ImageView picture = (ImageView) activity.findViewById(R.id.adPlaceHolder);
        // Waits until the picture has a click listener before its drawable is read.
        Backend.await(picture::hasOnClickListeners);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());

        picture.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.ads-portal.example/marche-de-noel", link.getDataString());
        // Pausing and resuming, as when the user returns from the browser, is what sends the
        // screen on to WelcomeActivity.
        controller.pause().resume();
        assertGoesOnToWelcome(activity);
    }

    @Test
    public void closeLeadsOnToWelcome() {
        AdActivity activity = show(1).get();
        activity.findViewById(R.id.btCloseAd).performClick();
        assertGoesOnToWelcome(activity);
    }

    @Test
    public void offlineGoesStraightOnToWelcome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network Helper.isInternetConnected returns false, so the ad is never
        // shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertGoesOnToWelcome(show(1).get());
    }
}
