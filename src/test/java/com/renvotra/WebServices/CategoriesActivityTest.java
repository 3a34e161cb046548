/*
 * Checks that typing into CategoriesActivity's location field offers exactly the backend catalog's
 * locations whose names contain the typed text, in catalog order. The expected names are read from
 * Backend.SERVER.catalog first; then the activity is started, its adapter awaited, the text typed
 * and the filtered adapter read.
 */
package com.renvotra.WebServices;

import android.database.DataSetObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.google.gson.JsonElement;
import com.renvotra.Backend;
import com.renvotra.Model.Location;
import com.renvotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    @Test
    public void typingOffersTheBackendsLocationsThatMatch() {
        List<String> expected = new ArrayList<>();
        for (JsonElement l : Backend.SERVER.catalog.getAsJsonArray("locations")) {
            String name = l.getAsJsonObject().get("name").getAsString();
            if (name.toLowerCase().contains("dakar")) expected.add(name);
        }
        // A catalog with no match would let two empty lists compare equal, so at least one match
        // is required.
        assertFalse(expected.isEmpty());
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.category);
        Backend.await(() -> field.getAdapter() != null);

        ListAdapter offered = field.getAdapter();
        boolean[] filtered = {false};
        // Registered before typing so the filter's published result, which notifies observers, is
        // seen.
        offered.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                filtered[0] = true;
            }
        });
        field.setText("dakar");
        Backend.await(() -> filtered[0]);
        List<String> names = new ArrayList<>();
        // Order counts: the offered names must follow catalog order.
        for (int i = 0; i < offered.getCount(); i++) names.add(((Location) offered.getItem(i)).getName());
        assertEquals(expected, names);
    }
}
