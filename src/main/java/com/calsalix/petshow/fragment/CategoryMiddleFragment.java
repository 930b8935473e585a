/*
 * Hosts two pages, video categories and image categories, in a ViewPager with two
 * CategoryTitleView tabs above it. Tab clicks and page changes both go through selectTab, so
 * exactly one tab is marked selected, and each page change also shows an ad. The inner
 * CategoryMiddlePagerAdapter supplies a CategoryFragment for each page. Each fragment gets type 0
 * or 1 as its "type" argument, which CategoryFragment reads to choose its category list.
 */
package com.calsalix.petshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.widget.CategoryTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryMiddleFragment extends Fragment {

    public ViewPager viewPager;
    public CategoryTitleView videoTab;
    public CategoryTitleView imageTab;
    public CategoryMiddlePagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_middle, null);
        videoTab = view.findViewById(R.id.vTab);
        imageTab = view.findViewById(R.id.pTab);
        viewPager = view.findViewById(R.id.viewPager);
        // The tab types match the pager order: page 0 is video, page 1 is image.
        videoTab.setType(0);
        imageTab.setType(1);

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                viewPager.setCurrentItem(0);

            }
        });
        imageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                viewPager.setCurrentItem(1);
            }
        });

        pagerAdapter = new CategoryMiddlePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                new AdHelper(getActivity()).showAd("YOUR_AD_SLOT_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not called for the initial page, so the first tab is marked here.
        selectTab(0);
        return view;
    }

    public final void selectTab(int position) {
        // Any position other than 0 or 1 leaves both tabs unselected.
        videoTab.setSelected(position == 0);
        imageTab.setSelected(position == 1);
    }

    public class CategoryMiddlePagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps pager position to the type argument; its size is the page count.
         */
        public ArrayList<Integer> types = new ArrayList<>(Arrays.asList(0, 1));
        public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public CategoryMiddlePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses the cached fragment for a position or creates a new CategoryFragment. In both
         * cases it gets a fresh Bundle whose type comes from types; for example, position 1 gives
         * type 1.
         */
        public final Fragment getFragment(int position) {
            Fragment fragment = fragmentCache.get(position);
            Bundle args = new Bundle();
            args.putInt("type", types.get(position));
            if (fragment == null) {
                fragment = new CategoryFragment();
            }
            fragment.setArguments(args);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the position as text, "0" or "1".
            return "" + position;
        }

    }
}
