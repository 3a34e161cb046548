package com.renvotra.Fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvotra.Activities.WelcomeActivity;
import com.renvotra.Backend;
import com.renvotra.Model.Annonce;
import com.renvotra.R;
import com.renvotra.localdb.Db;
import com.renvotra.server.StubServer;

import io.realm.Realm;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The home screen as the launcher starts it, and what its lists show (browse tests). */
public final class Browsing {

    /** Waits for the home list and for the categories, brands and locations the app stores. */
    public static WelcomeActivity launch() {
        // Loads Backend, which starts the stub and points the app at it first.
        Backend.SERVER.getBaseUrl();
        // Started with the launcher's intent, as from the home screen.
        WelcomeActivity act = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Db db = new Db(act).open();
        // The categories, brands and locations are stored asynchronously, and the spinners and
        // dialogs need them.
        Backend.await(() -> list(act, R.id.home_reclyclerview).getAdapter() != null
                && db.getCategoriesParents().size() > 0 && db.getBrands().size() > 0 && db.getLocations().size() > 0);
        db.close();
        frame();
        return act;
    }

    /** Lets the pending frames run, so the views lay out their rows. */
    public static void frame() {
        // Moves the looper clock 100 ms ahead and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The Realm the fragment opened with its view. */
    public static Realm realm(Fragment f) throws ReflectiveOperationException {
        // A private field, read by name. The name must match the fragment's field.
        Field realm = f.getClass().getDeclaredField("realm");
        realm.setAccessible(true);
        return (Realm) realm.get(f);
    }

    /** Whether the Realm is closed: a closed one refuses queries. */
    public static boolean closed(Realm r) {
        try {
            r.where(Annonce.class);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    public static Fragment current(WelcomeActivity act) {
        return act.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static RecyclerView list(WelcomeActivity act, int id) {
        return (RecyclerView) act.findViewById(id);
    }

    /** Waits for a category list, and for the reload its spinner makes when it first lays out off its first entry. */
    public static RecyclerView categoryList(WelcomeActivity act) {
        Backend.await(() -> current(act) instanceof MainListFragment && list(act, R.id.main_reclyclerview).getAdapter() != null);
        frame();
        SwipeRefreshLayout swiper = (SwipeRefreshLayout) act.findViewById(R.id.activity_main_swipe_refresh_layout);
        // The first load and the spinner's reload both end with the indicator stopped.
        Backend.await(() -> !swiper.isRefreshing());
        frame();
        return list(act, R.id.main_reclyclerview);
    }

    /** The title of every ad card of the list, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    public static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter a = rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Only type 2 rows carry an ad title. The other rows are skipped.
            if (a.getItemViewType(i) != 2) continue;
            RecyclerView.ViewHolder h = a.createViewHolder(rv, 2);
            a.bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    /** The titles of the backend's valid ads in these categories. */
    public static List<String> valid(String... categories) {
        List<String> out = new ArrayList<>();
        synchronized (Backend.SERVER) {
            for (StubServer.Ad a : Backend.SERVER.ads)
                if (Backend.SERVER.state(a).equals("valid") && Arrays.asList(categories).contains(a.id_categorie)) out.add(a.titre);
        }
        return out;
    }

    /** Whether the list shows a page of the backend's valid ads in these categories, and only those. */
    public static boolean showsPageOf(RecyclerView rv, String... categories) {
        List<String> shown = titles(rv), all = valid(categories);
        // Example: 25 valid ads means 20 shown, and 3 valid ads means all 3.
        return all.containsAll(shown) && shown.size() == Math.min(all.size(), 20);
    }

    /** The card that shows this title, scrolled onto the screen. */
    public static View card(RecyclerView rv, String title) {
        rv.scrollToPosition(titles(rv).indexOf(title));
        frame();
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(title + "|")) return rv.getChildAt(i);
        throw new AssertionError("no card " + title);
    }

    /** Every text shown in the view, depth first, each followed by "|". */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** A new valid ad, posted today. */
    public static StubServer.Ad ad(String cat, int member, String title, long prix) {
        synchronized (Backend.SERVER) {
            StubServer.Ad a = new StubServer.Ad();
            // The next id after the highest. getAsInt throws when the server holds no ad.
            a.id_annonce = Backend.SERVER.ads.stream().mapToInt(x -> x.id_annonce).max().getAsInt() + 1;
            a.id_categorie = cat;
            a.id_membre = member;
            a.titre = a.detail = a.resume = title;
            a.prix = prix;
            a.status = "valid";
            a.date_depot = LocalDate.now().toString();
            // Midnight today, in the same format newest() parses.
            a.date_depot_h = a.date_depot + " 00:00:00";
            Backend.SERVER.ads.add(a);
            return a;
        }
    }
}
