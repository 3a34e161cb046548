/*
 * Exercises browsing from the home screen against the stub backend: a category's ads opened by
 * shortcut, slider or the categories dialog, paging of those lists, going back home, keyword
 * search from the search bar and the advanced search dialog with each of its filters. Each test
 * adds ads to the server with Browsing.ad, launches the home through Browsing.launch, drives
 * views, then waits for the asynchronous answers with Backend.await and frame before comparing
 * titles. Lists are judged against the server's own data: showsPageOf holds when the titles shown
 * are valid ads of the given categories and number the smaller of 20 and all of them. Fragment
 * Realms are read by reflection to check that a screen left behind closed its Realm.
 */
package com.renvotra.Fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.renvotra.Activities.WelcomeActivity;
import com.renvotra.Backend;
import com.renvotra.Model.Categorie;
import com.renvotra.R;
import com.renvotra.server.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.renvotra.Fragments.Browsing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen: ads of a category (shortcut, slider, categories dialog), back to the home,
 * keyword search from the floating search bar and the advanced search dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void shortcutListsTheCategoryWithItsSubCategoriesAndTheSpinnerNarrowsIt() {
        WelcomeActivity act = launch();
        ((RecyclerView) act.findViewById(R.id.header_recycler_view)).getChildAt(1).performClick(); // "Voitures": 1
        // The list must show one page of valid ads from categories 1 to 5, and no others.
        assertTrue(showsPageOf(categoryList(act), "1", "2", "3", "4", "5"));

        select((Spinner) act.findViewById(R.id.spCategs), "Motos");
        // Choosing a spinner entry reloads the list, which then holds only category 3's ads.
        Backend.await(() -> showsPageOf(list(act, R.id.main_reclyclerview), "3"));

        // a category with no ad: an empty list, the spinner stopped
        SwipeRefreshLayout swiper = (SwipeRefreshLayout) act.findViewById(R.id.activity_main_swipe_refresh_layout);
        select((Spinner) act.findViewById(R.id.spCategs), "BTP");
        // Waits for both the refresh to stop and the adapter to be empty, so an answer still in
        // flight cannot pass the check early.
        Backend.await(() -> !swiper.isRefreshing() && list(act, R.id.main_reclyclerview).getAdapter().getItemCount() == 0);
    }

    @Test
    public void categoryListAsksAgainAfterItsLastPage() {
        // 25 ads in category 112 fill one page of 20 and a second of 5.
        for (int i = 0; i < 25; i++) ad("112", 163966, "Vendeur n° " + i, 1000 + i);
        WelcomeActivity act = launch();
        RecyclerView rv = openFromDialog(act, "Emploi", "Commercial / Vente");
        rv.scrollBy(0, 20000);
        // After the second page the list holds all 25.
        Backend.await(() -> rv.getAdapter().getItemCount() == 25);
        rv.scrollBy(0, 20000); // the page after the last: none
        long t = System.currentTimeMillis() + 1000;
        // Runs the looper for a second so the empty answer for the third page is handled.
        Backend.await(() -> System.currentTimeMillis() > t);

        // Twenty more make 45, so a third page now holds 5 ads: 25 + 5 = 30 once the list asks
        // again.
        for (int i = 25; i < 45; i++) ad("112", 163966, "Vendeur n° " + i, 1000 + i);
        rv.scrollBy(0, -300);
        rv.scrollBy(0, 20000);
        Backend.await(() -> rv.getAdapter().getItemCount() == 30);
    }

    @Test
    public void sliderListLoadsTheNextPageOnScroll() {
        // 25 extra ads in category 27, so categories 26 and 27 together run past one page.
        for (int i = 0; i < 25; i++) ad("27", 163966, "Sandales n° " + i, 5000 + i);
        WelcomeActivity act = launch();
        SliderLayout slider = (SliderLayout) act.findViewById(R.id.slider);
        // Two pages of 20 give at most 40, so the expected count is the valid ads of 26 and 27,
        // capped at 40.
        int all = Math.min(valid("26", "27").size(), 40);
        slider.setCurrentPosition(2); // "Vêtements": category 26
        // Lets the slider lay out the page it moved to.
        frame();
        ViewGroup pager = (ViewGroup) slider.findViewById(R.id.daimajia_slider_viewpager);
        // Clicks each slider page view whose texts name the category, as the pager may hold
        // several page views.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (texts(pager.getChildAt(i)).contains("Vêtements")) pager.getChildAt(i).performClick();
        RecyclerView rv = categoryList(act);
        // Only the first page of 20 is loaded before scrolling.
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 20000);
        Backend.await(() -> list(act, R.id.main_reclyclerview).getAdapter().getItemCount() == all);
    }

    @Test
    public void categoriesDialogOpensALeafOfTheThirdLevel() throws Exception {
        WelcomeActivity act = launch();
        assertTrue(showsPageOf(openFromDialog(act, "Informatique / Multimédia", "Téléphones", "Smartphones"), "14"));
        // The dialog tagged dlg is gone once a leaf is opened.
        assertNull(act.getSupportFragmentManager().findFragmentByTag("dlg"));
        // Keeps the category list's Realm to check once the list is left.
        Realm shown = realm(current(act));

        act.onBackPressed();
        // Back from a category list returns to the home fragment and its list, not out of the
        // activity.
        Backend.await(() -> current(act) instanceof HomePlaceholderFragment && list(act, R.id.home_reclyclerview).getAdapter() != null);
        assertTrue(!act.isFinishing());
        // Leaving the category list must have closed its Realm.
        assertTrue(closed(shown));
    }

    @Test
    public void keywordSearchListsTheMatchingAdsOnlyOrTheEmptyResult() throws Exception {
        // One title starts with a capital and the search word is in lower case, yet both ads must
        // come back.
        ad("31", 163965, "Ukulélé soprano", 30000);
        ad("31", 163966, "Housse pour ukulélé", 8000);
        WelcomeActivity act = launch();
        RecyclerView rv = search(act, "ukulélé");
        assertEquals(Arrays.asList("Housse pour ukulélé", "Ukulélé soprano"), titles(rv));
        // The empty-state view is gone while there are results.
        assertEquals(View.GONE, act.findViewById(R.id.tvEmptyView).getVisibility());
        // The first results screen's Realm, checked as closed once a new search replaces it.
        Realm first = realm(current(act));

        // No title holds both words, so the list is empty and the empty-state view shows.
        rv = search(act, "ukulélé électrique");
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvEmptyView).getVisibility());
        assertTrue(closed(first));

        // the toolbar's search: the manifest makes this activity searchable, and on top it gets the query as a new intent
        Intent query = new Intent(Intent.ACTION_SEARCH).setPackage(act.getPackageName()).putExtra(SearchManager.QUERY, "ukulélé");
        // Resolving with meta-data gives the manifest entry's launch mode and searchable resource
        // to check.
        ActivityInfo searchable = act.getPackageManager().resolveActivity(query, PackageManager.GET_META_DATA).activityInfo;
        assertEquals(WelcomeActivity.class.getName(), searchable.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, searchable.launchMode);
        assertEquals(R.xml.searchable, searchable.metaData.getInt("android.app.searchable"));
        // Delivers the query as onNewIntent, the way a singleTop activity on top receives it,
        // addressed to this activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(act, query.setComponent(act.getComponentName()));
        assertEquals(Arrays.asList("Housse pour ukulélé", "Ukulélé soprano"), titles(results(act)));
    }

    @Test
    public void advancedSearchHonoursEveryFilter() {
        // Only this ad meets every filter set below; each of the others misses one: another
        // category, another brand, another place, a price under or over the range, another member,
        // or a title without EliteBook.
        StubServer.Ad match = ad("12", 163966, "HP EliteBook 850", 200000);
        StubServer.Ad[] others = {ad("13", 163966, "HP EliteBook écran", 200000),
                ad("12", 163966, "Lenovo façon EliteBook", 200000), ad("12", 163966, "HP EliteBook Thiès", 200000),
                ad("12", 163966, "HP EliteBook en panne", 50000), ad("12", 163966, "HP EliteBook neuf", 500000),
                ad("12", 163965, "HP EliteBook d'occasion", 200000), ad("12", 163966, "HP ProBook 450", 200000)};
        // Every ad starts with the same brand and place; two are moved afterwards.
        for (StubServer.Ad a : others) place(a, "4", "101", "10", "1");
        place(match, "4", "101", "10", "1");
        place(others[1], "5", "101", "10", "1"); // another brand
        place(others[2], "4", "200", "20", "2"); // in Thiès
        WelcomeActivity act = launch();

        EditText bar = (EditText) act.findViewById(R.id.search_bar_text);
        // Typing in the focused bar and then clearing its focus leaves the text there, which the
        // dialog takes up as its keywords.
        bar.requestFocus();
        bar.setText("EliteBook");
        bar.clearFocus();
        frame();
        View dlgView = filterDialog(act);
        assertEquals("EliteBook", ((EditText) dlgView.findViewById(R.id.tbKeywords)).getText().toString());
        select((Spinner) dlgView.findViewById(R.id.spCategs), "Ordinateurs portables");
        // pick waits for the suggestions to load before choosing the first one.
        pick((AutoCompleteTextView) dlgView.findViewById(R.id.tbBrands), "HP");
        pick((AutoCompleteTextView) dlgView.findViewById(R.id.tblocations), "Almad");
        ((EditText) dlgView.findViewById(R.id.tbPriceMin)).setText("100000");
        ((EditText) dlgView.findViewById(R.id.tbPriceMax)).setText("300000");
        ((Spinner) dlgView.findViewById(R.id.spTypeMembre)).setSelection(1); // Professionels
        // Lets the selections and texts settle before the dialog is submitted.
        frame();
        dlgView.findViewById(R.id.btValider).performClick();
        // Only the ad that meets every filter remains.
        assertEquals(Collections.singletonList("HP EliteBook 850"), titles(results(act)));

        dlgView = filterDialog(act);
        ((EditText) dlgView.findViewById(R.id.tbReference)).setText(String.valueOf(others[4].id_annonce));
        dlgView.findViewById(R.id.btValider).performClick();
        assertEquals(Collections.singletonList("HP EliteBook neuf"), titles(results(act)));

        // a brand picked, then its text cleared, or then another category chosen: no brand filter
        for (String then : new String[]{"", "Informatique / Multimédia"}) {
            dlgView = filterDialog(act);
            select((Spinner) dlgView.findViewById(R.id.spCategs), "Ordinateurs portables");
            pick((AutoCompleteTextView) dlgView.findViewById(R.id.tbBrands), "HP");
            if (then.isEmpty()) ((EditText) dlgView.findViewById(R.id.tbBrands)).setText("");
            else select((Spinner) dlgView.findViewById(R.id.spCategs), then);
            dlgView.findViewById(R.id.btValider).performClick();
            // The Lenovo ad has another brand, so finding it shows the brand picked earlier was
            // dropped.
            assertTrue(titles(results(act)).contains("Lenovo façon EliteBook"));
        }
    }

    /**
     * Sets an ad's brand id and its three place ids on the server.
     */
    private static void place(StubServer.Ad a, String brand, String suburb, String town, String province) {
        a.brand = brand;
        a.mm_suburbId = suburb;
        a.mm_townId = town;
        a.mm_provinceId = province;
    }

    /** Types the words in the search bar and presses the keyboard's search key. */
    private static RecyclerView search(WelcomeActivity act, String words) {
        EditText bar = (EditText) act.findViewById(R.id.search_bar_text);
        bar.requestFocus();
        bar.setText(words);
        // The editor's search action, as the keyboard's search key sends it, after focus and text
        // are set.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return results(act);
    }

    private static RecyclerView results(WelcomeActivity act) {
        frame(); // the results replace the screen shown
        // Waits until the container holds a search result fragment whose list has its adapter set.
        Backend.await(() -> current(act) instanceof SearchResultFragment && current(act).getView() != null
                && ((RecyclerView) current(act).getView().findViewById(R.id.home_reclyclerview)).getAdapter() != null);
        // Another frame lets the list lay out its rows before it is returned.
        frame();
        return (RecyclerView) current(act).getView().findViewById(R.id.home_reclyclerview);
    }

    /** Opens the advanced search from the search bar's filter icon. */
    private static View filterDialog(WelcomeActivity act) {
        // The filter icon is found by its content description among the search bar's menu views;
        // the dialog it opens is then looked up by its tag.
        ViewGroup menu = (ViewGroup) act.findViewById(R.id.menu_view);
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("Filtrer".equals(String.valueOf(menu.getChildAt(i).getContentDescription()))) menu.getChildAt(i).performClick();
        frame();
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("0_0")).getView();
    }

    /** Types the start of a name, waits for the suggestions and picks the first. */
    private static void pick(AutoCompleteTextView field, String start) {
        field.setText(start);
        // A one-element array lets the lambda record the filter's count; it stays at -1 until the
        // filter reports.
        int[] found = {-1};
        ((Filterable) field.getAdapter()).getFilter().filter(start, count -> found[0] = count);
        Backend.await(() -> found[0] > 0);
        field.showDropDown();
        frame();
        // Clicks the first entry of the last popup list the shadow application recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
    }

    /** Opens the categories dialog from the first shortcut and follows the labels down to the last, which it opens. */
    private static RecyclerView openFromDialog(WelcomeActivity act, String... labels) {
        ((RecyclerView) act.findViewById(R.id.header_recycler_view)).getChildAt(0).performClick();
        frame();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dlg");
        RecyclerView tree = (RecyclerView) dlg.getDialog().findViewById(R.id.rvCategories);
        // Each label but the last is expanded by its arrow, which shows its children in the same
        // tree.
        for (int i = 0; i < labels.length - 1; i++) {
            row(tree, labels[i]).findViewById(R.id.ic_arrow).performClick();
            frame();
        }
        // The last label's row itself is clicked, which opens that category's list.
        row(tree, labels[labels.length - 1]).performClick();
        return categoryList(act);
    }

    private static View row(RecyclerView tree, String label) {
        // Only rows laid out as children are searched; a label off screen fails the test.
        for (int i = 0; i < tree.getChildCount(); i++)
            if (((TextView) tree.getChildAt(i).findViewById(R.id.tvLibCateg)).getText().toString().equals(label))
                return tree.getChildAt(i);
        throw new AssertionError("no row " + label);
    }

    private static void select(Spinner sp, String label) {
        // Selects each matching position, so with duplicate labels the last one wins.
        for (int i = 0; i < sp.getCount(); i++)
            if (((Categorie) sp.getItemAtPosition(i)).getLibCateg().equals(label)) sp.setSelection(i);
        // Lets the selection listener run before the caller goes on.
        frame();
    }
}
