/*
 * Creates a member whose wish list holds two ads, signs that member in, and taps the wish-list
 * entry of WelcomeActivity's drawer; the started intent is replayed into MyFavoriteAdsActivity.
 * Its list must show both ads' titles with their prices, and tapping the first row must open
 * DetailsActivity with a reference that matches that row's ad id.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.renvotra.Activities.WelcomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wish list from the drawer, and an ad's details from it. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteAdsActivityTest {

    @Before
    public void setUp() {
        Backend.SERVER.getBaseUrl();
    }

    @Test
    public void wishListShowsTheSavedAdsAndOpensTheirDetails() {
        StubServer.Member m = Members.create(0);
        // Both ids are ads that the stub server already holds.
        m.wishlist.addAll(Arrays.asList(1172518, 1172520));
        Members.signIn(m);
        WelcomeActivity home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wishlist, 0);

        MyFavoriteAdsActivity favorites = Robolectric.buildActivity(MyFavoriteAdsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.lvFavoriteAds);
        // More than one child means both saved ads have rows.
        Backend.await(() -> list.getChildCount() > 1);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Canapé d'angle en cuir\n250 000 CFA") && shown.contains("Robe en wax taille M\n15 000 CFA"));

        list.getChildAt(0).performClick();
        Intent it = shadowOf(favorites).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, it).setup().get();
        // Keeps only the digits of the row's details, so those digits must be the ad id and
        // nothing else.
        String id = ((TextView) list.getChildAt(0).findViewById(R.id.tvDetails)).getText().toString().replaceAll("\\D", "");
        // Runs of whitespace collapse to one space, so line breaks in the price field don't change
        // the comparison.
        assertEquals("Réf : " + id, ((TextView) details.findViewById(R.id.tvPrice)).getText().toString().replaceAll("\\s+", " "));
    }
}
