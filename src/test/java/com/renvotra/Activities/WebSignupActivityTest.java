/*
 * Checks that the signup activity, once built, started and resumed by Robolectric, loads the
 * site's account-creation page in its WebView and turns JavaScript on.
 */
package com.renvotra.Activities;

import android.webkit.WebView;

import com.renvotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSignupActivityTest {

    @Test
    public void showsTheSitesSignupPage() {
        WebSignupActivity activity = Robolectric.buildActivity(WebSignupActivity.class).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.wvSignUp);
        // The shadow records the last URL handed to the WebView, so this checks what the activity
        // asked to load, not a rendered page.
        assertEquals("https://www.petites-annonces.example/new-creer-un-compte", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
