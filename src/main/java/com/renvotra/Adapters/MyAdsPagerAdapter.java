/*
 * Supplies the three pages of a member's ads pager. Each page is a MyAdsFragment built for its
 * position, with the same member id and selected tab.
 */
package com.renvotra.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvotra.Fragments.MyAdsFragment;

public class MyAdsPagerAdapter extends FragmentStatePagerAdapter {

    private Integer itemsCount;

    private String idMembre;

    Integer selectedTab;

    /**
     * This constructor leaves idMembre and selectedTab null, and getItem then passes those nulls
     * to every page.
     */
    public MyAdsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyAdsPagerAdapter(FragmentManager fm, Integer itemsCount, String idMembre, Integer _selectedTab) {
        super(fm);
        this.itemsCount = itemsCount;
        this.idMembre = idMembre;
        this.selectedTab =_selectedTab;
    }

    @Override
    public Fragment getItem(int position) {
        return MyAdsFragment.newInstance(position, this.idMembre, this.selectedTab);
    }

    @Override
    public int getCount() {
        // The page count is fixed, so getItem is asked only for positions 0, 1 and 2.
        return 3;
    }
}
