/*
 * Robolectric tests of the event ads screen, after setUp adds 21 event ads dated 20 days back so
 * the backend holds more than one page of 20. The first test checks the first page, that a card
 * opens its ad's details, that scrolling loads every remaining event ad, and that once the backend
 * gains more ads after the last page the next scroll asks again. The second checks that a card
 * bound again to an ad without a picture drops the old bitmap.
 */
package com.renvotra.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotra.Backend;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.renvotra.Activities.Members.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtraEventActivityTest {

    /** Own event ads, older than the seed's, so that there is a second page of 20. */
    @Before
    public void setUp() {
        // 20 × 24 × 3600 = 1,728,000 fits an int, and the final 1000L makes the product the long
        // 1,728,000,000 ms.
        long posted = System.currentTimeMillis() - 20 * 24 * 3600 * 1000L;
        synchronized (Backend.SERVER) {
            // Ids 1190000 to 1190020, 21 ads; an id already on the server is left as it is.
            for (int id = 1190000; id < 1190021; id++) {
                if (Backend.SERVER.ad(id) != null) continue;
                StubServer.Ad a = new StubServer.Ad();
                a.id_annonce = id;
                a.id_membre = 163966;
                a.id_categorie = "5";
                a.status = "valid";
                a.titre = "Sapin de Noël " + id;
                a.prix = 15000;
                a.compteur_visite = 3;
                a.date_depot = new SimpleDateFormat("yyyy-MM-dd").format(new Date(posted));
                a.date_depot_h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(posted));
                // The "event" option is the key the count below filters on.
                a.options.put("event", "2099-12-31 00:00:00");
                Backend.SERVER.ads.add(a);
            }
        }
    }

    @Test
    public void listsTheBackendsEventAdsPageByPageAndACardOpensTheDetails() {
        ExtraEventActivity activity = Robolectric.buildActivity(ExtraEventActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.home_reclyclerview);
        Backend.await(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        // One item precedes the cards, so a first page of 20 ads gives 21 items and the first card
        // sits at position 1.
        assertEquals(1 + 20, grid.getAdapter().getItemCount());

        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(1);
        card.itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        StubServer.Ad ad = Backend.SERVER.ad(details.getIntExtra("ad", 0));
        assertTrue(ad.options.containsKey("event"));
        // The card's view count starts with the visit counter of the ad the card opened.
        assertTrue(((TextView) card.itemView.findViewById(R.id.tvVues)).getText().toString().startsWith(ad.compteur_visite + " vue"));

        // Reaching the last card triggers the next page.
        grid.scrollToPosition(20);
        Backend.await(() -> grid.getAdapter().getItemCount() > 1 + 20);
        // The expected total counts every valid event ad on the server, so all pages must have
        // arrived.
        long events = Backend.SERVER.ads.stream().filter(a -> a.options.containsKey("event") && Backend.SERVER.state(a).equals("valid")).count();
        assertEquals(1 + events, grid.getAdapter().getItemCount());

        // past the last page nothing comes; once the backend has more, the next scroll asks again
        grid.scrollBy(0, 100000);
        // Waits a full second after the scroll past the end, leaving time for any request it
        // caused.
        long t = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > t);
        // 25 × 24 × 3600 × 1000 = 2,160,000,000, above Integer.MAX_VALUE (2,147,483,647), so the
        // 1000L keeps the product from wrapping negative.
        long older = System.currentTimeMillis() - 25 * 24 * 3600 * 1000L; // after every other event ad
        synchronized (Backend.SERVER) {
            for (int id = 1190100; id < 1190120; id++) {
                StubServer.Ad a = new StubServer.Ad();
                a.id_annonce = id;
                a.id_membre = 163966;
                a.id_categorie = "78"; // a category no other list shows
                a.status = "valid";
                a.titre = "Guirlande " + id;
                a.date_depot = new SimpleDateFormat("yyyy-MM-dd").format(new Date(older));
                a.date_depot_h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(older));
                a.options.put("event", "2099-12-31 00:00:00");
                Backend.SERVER.ads.add(a);
            }
        }
        // Scrolling up a little and down again gives the scroll listener new onScrolled calls at
        // the end of the list.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100000);
        // Passes once the grid grows past the total it had, showing a new page was asked for and
        // shown.
        Backend.await(() -> grid.getAdapter().getItemCount() > 1 + events);
    }

    /** A card the grid binds again for an ad without a picture shows the placeholder, not the last ad's picture. */
    @Test
    public void aRecycledCardOfAnAdWithoutPictureShowsThePlaceholder() {
        ExtraEventActivity activity = Robolectric.buildActivity(ExtraEventActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.home_reclyclerview);
        Backend.await(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(1);
        ImageView picture = (ImageView) card.itemView.findViewById(R.id.ivImage);
        assertEquals("9 800 000 CFA", text(card.itemView, R.id.tvPrice)); // the seed's Tucson, with its picture
        picture.setImageBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)); // its picture, as the loader shows it once there

        // Binds the same holder to position 3, as recycling would, while its image still holds the
        // bitmap set above.
        grid.getAdapter().bindViewHolder(card, 3);
        assertEquals("15 000 CFA", text(card.itemView, R.id.tvPrice)); // a tree, without a picture
        // The image must now come from the picto drawable rather than the 64 by 48 bitmap left on
        // the view.
        assertEquals(R.drawable.picto, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
