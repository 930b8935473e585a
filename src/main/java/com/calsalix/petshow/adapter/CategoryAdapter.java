/*
 * Builds the category pager from a category list. getItem makes a new CategoryChildFragment whose
 * arguments carry the adapter's list type and that position's category id, and getPageTitle names
 * the tab after the same category.
 */
package com.calsalix.petshow.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsalix.petshow.bean.CategoryBean;
import com.calsalix.petshow.fragment.CategoryChildFragment;

import java.util.ArrayList;

/**
 * One page per category: a CategoryChildFragment for the list type (0 video, else image) and the
 * category's id, titled with the category's name.
 */
public class CategoryAdapter extends FragmentPagerAdapter {
    public ArrayList<CategoryBean> categories;
    public int type;

    /**
     * The list is stored as given, not copied; a null list fails at getCount.
     */
    public CategoryAdapter(FragmentManager fm, ArrayList<CategoryBean> categories, int type) {
        super(fm);
        this.categories = categories;
        this.type = type;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * FragmentPagerAdapter calls this only when the fragment manager has no page yet for the
     * position, so the arguments must carry everything the page needs.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("categoryId", categories.get(position).getId());
        Fragment fragment = new CategoryChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
