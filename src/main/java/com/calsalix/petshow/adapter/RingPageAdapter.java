/*
 * Pages ring lists with one RingChildFragment per entry in the type list. Each fragment is given
 * its type as an argument, titled from the caller's title list, and cached by position so it is
 * built once.
 */
package com.calsalix.petshow.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsalix.petshow.fragment.RingChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class RingPageAdapter extends FragmentPagerAdapter {

    public ArrayList<Integer> types = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public HashMap<Integer, Fragment> fragments = new HashMap<>();
    public int count;

    public RingPageAdapter(FragmentManager fm, ArrayList<Integer> lists, ArrayList<String> titles) {
        super(fm);
        // The page count is fixed here from the type list's size; titles needs at least as many
        // entries, since getPageTitle indexes it directly.
        this.count = lists.size();
        this.types = lists;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "" + titles.get(position);
    }

    public final Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("type", types.get(position));
        // Only new fragments get arguments and are cached; a cached one is returned as it is.
        if (fragment == null) {
            fragment = new RingChildFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }
}
