/*
 * Drives the home screen against the stub backend: its list of latest ads with paging,
 * pull-to-refresh and row recycling, and the drawer for a visitor and then a member. Tests add ads
 * straight into the server's list with post, stamped after the newest one through newest so they
 * sort first, then launch the activity and run the main looper with Backend.await until rows
 * appear. The list's first two adapter positions are not ad rows, so ads start at position 2,
 * which launch, rows and the checks rely on. rows binds every position into a fresh view holder,
 * so it also reads ads that are not on screen.
 */
package com.renvotra.Activities;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home: latest ads with paging and pull-to-refresh, and the drawer for a visitor and a member. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Member id given to every ad that post adds; the rows show this member as the seller.
     */
    static final int MOUSSA = 163966;

    @Before
    public void setUp() {
        // Reading the server once makes Backend start the stub and point the app's server setting
        // at it before any activity is built.
        Backend.SERVER.getBaseUrl();
    }

    @Test
    public void homeListsTheLatestAdsAndLoadsTheNextPageAtTheEnd() {
        long now = newest();
        // Ad k is stamped (26 - k) seconds after now, so Lot 1 is the newest (25 s after) and Lot
        // 25 the oldest (1 s after); prices run from 1 000 to 25 000.
        for (int k = 1; k <= 25; k++) post(990000 + k, "Lot " + k, 1000L * k, now + (26 - k) * 1000L);
        RecyclerView ads = (RecyclerView) launch().get().findViewById(R.id.home_reclyclerview);

        // Position 2 holds the newest ad, Lot 1, with its price grouped by thousands, its seller
        // and the seller's type.
        assertEquals("Lot 1\n1 000 CFA\nPar Moussa Sall\nPro", texts(ads.getChildAt(2)));
        // Only the first page has loaded, so the older lots at the end of the 25 are not yet in
        // the adapter.
        assertFalse(rows(ads).contains("Lot 21\n"));
        // Scrolling far past the end makes the list ask for its next page; the await runs the
        // looper until that answer is bound.
        ads.scrollBy(0, 100000);
        Backend.await(() -> rows(ads).contains("Lot 25\n25 000 CFA\nPar Moussa Sall"));
    }

    @Test
    public void homeAsksAgainAfterItsLastPage() {
        RecyclerView ads = (RecyclerView) launch().get().findViewById(R.id.home_reclyclerview);
        long all;
        synchronized (Backend.SERVER) {
            // Counts the backend's valid ads under the server lock; the list holds them all once
            // the adapter has 2 + all items.
            all = Backend.SERVER.ads.stream().filter(a -> Backend.SERVER.state(a).equals("valid")).count();
        }
        // Scrolls one page at a time and waits for the count to grow each time, so a page that
        // never comes fails on the await's timeout instead of looping forever.
        while (ads.getAdapter().getItemCount() < 2 + all) {
            int n = ads.getAdapter().getItemCount();
            ads.scrollBy(0, 100000);
            Backend.await(() -> ads.getAdapter().getItemCount() > n);
        }
        ads.scrollBy(0, 100000); // the page after the last: none
        // Runs the looper for a second so the request for the empty page completes and its answer
        // is handled before new ads arrive.
        long t = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > t);

        long now = newest();
        // Twenty new ads, each k seconds after the newest, so they all sort ahead of the ads
        // already listed.
        for (int k = 1; k <= 20; k++) post(990300 + k, "Lot du soir " + k, 1000L * k, now + k * 1000L);
        // A small scroll up and back down gives the list a new scroll event at its end; the last
        // await passes only if the empty page did not stop paging for good.
        ads.scrollBy(0, -300);
        ads.scrollBy(0, 100000);
        Backend.await(() -> ads.getAdapter().getItemCount() > 2 + all);
    }

    @Test
    public void pullToRefreshShowsAnAdTheBackendReceivedSince() throws Exception {
        RecyclerView ads = (RecyclerView) launch().get().findViewById(R.id.home_reclyclerview);
        // Added after launch, so the first page loaded without it.
        post(990100, "Arrivée du jour", 7500, newest());
        assertFalse(rows(ads).contains("Arrivée du jour"));

        // a pull from the first ad card (the slider above it keeps its own touches)
        ViewGroup swiper = (ViewGroup) ads.getParent();
        // 10 px inside the third child, which is the first ad card.
        int y = ads.getChildAt(2).getTop() + 10;
        // All events share one time stamp: a down, a 600 px drag in 20 px steps, then an up where
        // the drag ends.
        long t = SystemClock.uptimeMillis();
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int dy = 20; dy <= 600; dy += 20) swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + 600, 0));
        // the spinner's move into place ends in a drawn frame (View.onAnimationEnd), which the host does not draw
        for (int i = 0; i < swiper.getChildCount(); i++) {
            // Every child of the swipe layout except the list gets its animation end called, so
            // the pull goes on as it would after a drawn frame.
            if (swiper.getChildAt(i) != ads) onAnimationEnd(swiper.getChildAt(i));
        }
        // Being the newest, the new ad must now be the first card.
        Backend.await(() -> texts(ads.getChildAt(2)).startsWith("Arrivée du jour\n7 500 CFA"));
    }

    @Test
    public void aRecycledRowOfAnAdWithoutPictureShowsThePlaceholder() {
        long now = newest();
        // The illustrated ad is a second newer, so it takes position 2 and the ad without a
        // picture position 3.
        post(990200, "Lot illustré", 3000, now + 1000);
        // Only the first ad gets an image name.
        Backend.SERVER.ad(990200).image = "1172518_1.jpg";
        post(990201, "Lot sans photo", 2000, now);
        RecyclerView ads = (RecyclerView) launch().get().findViewById(R.id.home_reclyclerview);
        RecyclerView.ViewHolder row = ads.findViewHolderForAdapterPosition(2);
        ImageView picture = (ImageView) row.itemView.findViewById(R.id.ivImage);
        assertTrue(texts(row.itemView).startsWith("Lot illustré"));
        picture.setImageBitmap(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)); // its picture, as the loader shows it once there

        // Rebinding the same holder to position 3 mimics recycling: the row keeps the bitmap set
        // above unless binding replaces it.
        ads.getAdapter().bindViewHolder(row, 3);
        assertTrue(texts(row.itemView).startsWith("Lot sans photo"));
        // The shadow records which resource the drawable was made from, so this checks it is the
        // picto placeholder.
        assertEquals(R.drawable.picto, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerShowsTheVisitorGroupThenTheSignedInMember() {
        // Built with no member signed in, so the drawer starts in its visitor state.
        ActivityController<WelcomeActivity> home = Robolectric.buildActivity(WelcomeActivity.class).setup();
        NavigationView nav = (NavigationView) home.get().findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertTrue(menu.findItem(R.id.nav_login).isVisible() && menu.findItem(R.id.nav_signin).isVisible());
        assertFalse(menu.findItem(R.id.nav_account).isVisible() || menu.findItem(R.id.nav_logout).isVisible());
        // texts joins the header's visible texts, one per line.
        assertEquals("Bienvenue utilisateur\nConnexion", texts(nav.getHeaderView(0)));

        StubServer.Member m = Members.create(12);
        Members.signIn(m);
        // Pausing and resuming after the sign-in makes the drawer read the member again.
        home.pause().resume();

        assertTrue(menu.findItem(R.id.nav_account).isVisible() && menu.findItem(R.id.nav_wishlist).isVisible());
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
        // The header then shows the member's name, email and a balance of 12.
        assertEquals("Bienvenue Ndiaye\n" + m.email + "\nSolde crédit : 12", texts(nav.getHeaderView(0)));
    }

    /**
     * View's onAnimationEnd is protected, so it is called by reflection.
     */
    private static void onAnimationEnd(View v) throws Exception {
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(v);
    }

    /** The launcher screen once the first page of ads is on it. */
    static ActivityController<WelcomeActivity> launch() {
        ActivityController<WelcomeActivity> home = Robolectric.buildActivity(WelcomeActivity.class).setup();
        RecyclerView ads = (RecyclerView) home.get().findViewById(R.id.home_reclyclerview);
        // More than two items and children means at least one ad row is bound and laid out after
        // the two leading positions.
        Backend.await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() > 2 && ads.getChildCount() > 2);
        return home;
    }

    /** A minute after the newest ad the backend holds, so an ad stamped then comes first. */
    static long newest() {
        // Starting from the clock keeps the result in the future even when every ad on the server
        // is older.
        long max = System.currentTimeMillis();
        synchronized (Backend.SERVER) {
            for (StubServer.Ad ad : Backend.SERVER.ads) {
                try {
                    // Parses with the same pattern post writes; an ad with a missing or malformed
                    // time is skipped.
                    max = Math.max(max, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ad.date_depot_h).getTime());
                } catch (Exception ignored) {
                    // an ad without a time
                }
            }
        }
        // One minute later, 60 000 ms.
        return max + 60000;
    }

    /** A valid ad of Moussa Sall's, deposited at the given time. */
    static void post(int id, String titre, long prix, long time) {
        StubServer.Ad ad = new StubServer.Ad();
        ad.id_annonce = id;
        ad.id_membre = MOUSSA;
        ad.id_categorie = "32";
        ad.status = "valid";
        ad.titre = titre;
        ad.prix = prix;
        ad.date_depot = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        // date_depot holds the day alone, date_depot_h the full time that newest reads back.
        ad.date_depot_h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        synchronized (Backend.SERVER) {
            // Appended under the server lock, as every helper does when it touches the server's
            // ads.
            Backend.SERVER.ads.add(ad);
        }
    }

    /** The texts a view shows, one a line. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        // trim drops the final newline.
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden or gone view is skipped with all its children, so the result matches what the
        // screen shows.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // An empty text adds no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** What every ad row of the list shows, as the list binds it. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        // Starts at 2 to skip the two leading positions that are not ads.
        for (int i = 2; i < adapter.getItemCount(); i++) {
            // A new holder for each position, bound as the list binds it, so rows off screen are
            // read too.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            out.append(texts(h.itemView)).append('\n');
        }
        return out.toString();
    }
}
