/*
 * Pages over a caller-filled list of fragments, taking each page's title from a parallel list at
 * the same index.
 */
package com.calsalix.petshow.net.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists start null and must be filled before the pager asks for its count.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, or getPageTitle throws for the missing
     * positions.
     */
    public ArrayList<String> titles;
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    protected MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
