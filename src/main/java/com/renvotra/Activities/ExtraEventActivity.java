/*
 * Hosts ExtraEventsFragment, created with argument 0, inside R.id.container under the shared
 * toolbar. replace swaps out whatever the container held, and onCreate repeats this on every
 * recreation.
 */
package com.renvotra.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.renvotra.Fragments.ExtraEventsFragment;
import com.renvotra.R;

public class ExtraEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.extra_event_layout);

        super.setUpToolBar();

        FragmentManager fragmentManager = getSupportFragmentManager();

        ExtraEventsFragment eventsFragment = ExtraEventsFragment.newInstance(0);

        fragmentManager.beginTransaction().replace(R.id.container, eventsFragment)
                .commit();

    }
}
