/*
 * Provides the two pages of the home pager: a HomePlaceholderFragment created with -1 at position
 * 0 and a VideoAdsFragment created with null at position 1.
 */
package com.renvotra.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvotra.Fragments.HomePlaceholderFragment;
import com.renvotra.Fragments.VideoAdsFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private Integer itemsCount;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public PagerAdapter(FragmentManager fm, Integer itemsCount) {
        super(fm);
        this.itemsCount = itemsCount;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Only positions 0 and 1 are matched. getCount returns 2, so the pager never asks for
        // another position; any other position would return null.
        switch (position) {
            case 0:
                fragment = HomePlaceholderFragment.newInstance(-1);
                break;

            case 1:
                fragment = VideoAdsFragment.newInstance(null);
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }
}
