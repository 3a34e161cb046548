/*
 * Opens GallerieActivity with an ad id and its main picture name as extras, waits for its pager to
 * get an adapter, then checks that there are three pages and that the position indicator follows
 * the current page.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GallerieActivityTest {

    /** DetailsActivity opens the gallery with the ad id and its main picture. */
    @Test
    public void pagerShowsTheMainPictureThenTheAdsOtherPictures() {
        Backend.SERVER.getBaseUrl();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GallerieActivity.class);
        it.putExtra("idAnnonce", "1172518");
        it.putExtra("imgUrl", "1172518_1.jpg");
        GallerieActivity act = Robolectric.buildActivity(GallerieActivity.class, it).setup().get();
        final ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
        // Count and indicator are read only once the adapter is set, since it can still be null
        // right after setup.
        Backend.await(() -> pager.getAdapter() != null);

        TextView indicator = (TextView) act.findViewById(R.id.tvPosIndicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 / 3", indicator.getText().toString());
        // Pager positions start at zero, so item 2 is the third page and the indicator reads "3 /
        // 3".
        pager.setCurrentItem(2);
        assertEquals("3 / 3", indicator.getText().toString());
    }
}
