package com.renvotra.UIHelpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvotra.Model.CategItem;
import com.renvotra.Model.Categorie;
import com.squareup.okhttp.OkHttpClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens and adapters.
 */
public class Helper {

    /**
     * The 62 characters randomString draws from, each equally likely.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Returns the client the RestAdapters are built on. Callers set their own timeouts on the
     * returned client.
     */
    public static OkHttpClient configureClient(OkHttpClient client) {
        // Returns the same instance it was given, so timeouts set on the result are set on the
        // argument too.
        return client;
    }

    /**
     * False when there is no active network at all, as in airplane mode. It says nothing of
     * whether a server can be reached.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * The path is relative to the assets folder, e.g. "fonts/Rooney.ttf".
     */
    public static Typeface getTypeFace(Context ctx, String path) {
        return Typeface.createFromAsset(ctx.getAssets(), path);
    }

    /**
     * Groups the digits by three with a space, e.g. 1500000 gives "1 500 000". Callers add the
     * currency.
     */
    public static String formatPrice(long price) {
        // The grouping character is forced to an ordinary space whatever the locale supplies, so
        // "4 500 000" compares equal in the tests. The pattern prints no decimals, 0 gives "0" and
        // -1500 gives "-1 500".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRANCE);
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(price);
    }

    /**
     * Days from the given date to now: "aujourd'hui", "hier" or "il y a 3 jours".
     */
    public static String daysDiffString(Date date) {
        // Counts whole 24-hour periods, not calendar days, truncated: 47 hours gives 1, "hier". A
        // date posted at 23:00 and seen at 08:00 the next day still gives "aujourd'hui", and so
        // does a future date, whose difference is negative.
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
        if (days <= 0)
            return "aujourd'hui";
        if (days == 1)
            return "hier";
        return String.format(Locale.FRANCE, "il y a %d jours", days);
    }

    /**
     * Upper-cases the first character and keeps the rest. A null text gives "", because the
     * callers hand the result to Html.fromHtml.
     */
    public static String ucfirst(String s) {
        if (s == null || s.length() == 0)
            return "";
        // Only the first UTF-16 unit is upper-cased, using the default locale.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Length 0 gives "". A negative length throws from the StringBuilder capacity.
     */
    public static String randomString(int len) {
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(rnd.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Sets the list's height to the sum of its rows, so a list inside a scroll view shows every
     * row. The rows are measured at the list's width once it is laid out, so a wrapped value
     * counts all its lines.
     */
    public static void setListRealSize(final ListView lv) {
        // Posted so it runs after layout, when getWidth is no longer 0.
        lv.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter adapter = lv.getAdapter();
                // EXACTLY at the inner width, so rows wrap as they will on screen.
                int width = View.MeasureSpec.makeMeasureSpec(lv.getWidth() - lv.getPaddingLeft() - lv.getPaddingRight(), View.MeasureSpec.EXACTLY);
                int totalHeight = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Without a convert view, each row is inflated fresh just for measuring.
                    View item = adapter.getView(i, null, lv);
                    item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += item.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = lv.getLayoutParams();
                // Dividers go only between rows: 3 rows of 100 px with 2 px dividers give 304. An
                // empty adapter gives 0.
                params.height = totalHeight + lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
                lv.setLayoutParams(params);
                lv.requestLayout();
            }
        });
    }

    /**
     * A node of the category tree without children; the caller sets them.
     */
    public static CategItem toCategItem(Categorie c) {
        CategItem item = new CategItem();
        item.setIdCateg(c.getIdCateg());
        item.setLibelle(c.getLibCateg());
        return item;
    }

    /**
     * Draws every item title of the menu with the given font from assets/fonts.
     */
    public static void updateMenuFonts(Activity act, Menu menu, String fontFile) {
        Typeface tf = Typeface.createFromAsset(act.getAssets(), "fonts/" + fontFile);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString title = new SpannableString(mi.getTitle());
            // The span covers the whole title.
            title.setSpan(new FontSpan(tf), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(title);
        }
    }

    /**
     * A MetricAffectingSpan, so the font is used both when the title is measured and when it is
     * drawn. A plain draw-only span would leave widths measured with the default font.
     */
    private static class FontSpan extends MetricAffectingSpan {
        private final Typeface tf;

        FontSpan(Typeface tf) {
            this.tf = tf;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setTypeface(tf);
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.setTypeface(tf);
        }
    }
}
