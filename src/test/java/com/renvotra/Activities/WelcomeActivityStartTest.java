/*
 * Checks that WelcomeActivity, started with an intent carrying an action and a category id, keeps
 * both extras in its private fields, which the test reads back by reflection.
 */
package com.renvotra.Activities;

import android.content.Intent;

import com.renvotra.Backend;
import com.renvotra.Model.Actions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityStartTest {

    @Test
    public void onStartKeepsTheActionAndCategoryItIsStartedWith() {
        // Reading the server once makes Backend start the stub and set the app's server properties
        // before the activity reads them.
        Backend.SERVER.getBaseUrl();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("action", Actions.LIST.toString()).putExtra("idCategory", 31);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, it).setup().get();
        assertEquals(Actions.LIST.toString(), ReflectionHelpers.getField(activity, "action"));
        // The category id comes back boxed, so it is compared to an Integer of 31.
        assertEquals(Integer.valueOf(31), ReflectionHelpers.getField(activity, "idCategory"));
    }
}
