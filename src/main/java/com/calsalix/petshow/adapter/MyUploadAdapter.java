/*
 * Pages the upload screen with one page per entry in the type list: pages 0 and 1 show
 * MyUploadResourcesFragment and later pages show MyCollectRingFragment. Each fragment gets its
 * page's type as an argument and is cached by position, so it is built only once.
 */
package com.calsalix.petshow.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsalix.petshow.fragment.MyCollectRingFragment;
import com.calsalix.petshow.fragment.MyUploadResourcesFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MyUploadAdapter extends FragmentPagerAdapter {

    public ArrayList<Integer> types = new ArrayList<>();
    /**
     * Titles are looked up by page index, so only the first three pages have a title here.
     */
    public ArrayList<String> titles = new ArrayList<>(Arrays.asList("动态壁纸", "静态壁纸","铃声"));
    public HashMap<Integer, Fragment> fragments = new HashMap<>();
    public int count;

    public MyUploadAdapter(FragmentManager fm, ArrayList<Integer> lists) {
        super(fm);
        // The page count is fixed from the list size at construction.
        this.count = lists.size();
        this.types = lists;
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
        // The bundle reaches only newly created fragments; a cached one keeps the type it was
        // first given.
        if (fragment == null && position < 2) {
            fragment = new MyUploadResourcesFragment();
            fragment.setArguments(bundle);
        } else if (fragment == null) {
            fragment = new MyCollectRingFragment();
            fragment.setArguments(bundle);
        }
        fragments.put(position, fragment);
        return fragment;
    }
}
