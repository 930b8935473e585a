/*
 * Hosts five music categories in a ViewPager linked to a scrollable TabLayout. RingPageAdapter
 * gets category ids 0 to 4 and the tab label at the same index. setupTabs runs once the views are
 * bound in onCreateView, and it resizes custom tab text on selection and shows an ad whenever a
 * page is selected. Hiding or showing the fragment, or a false visibility hint, clears CacheUtils.
 * The search text opens SearchMusicActivity.
 */
package com.calsalix.petshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.SearchMusicActivity;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.RingPageAdapter;
import com.calsalix.petshow.utils.CacheUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class RingFragment extends Fragment {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public Unbinder unbinder;
    public RingPageAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring, null);
        unbinder = ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls tabLayout and viewPager, so nothing may use them afterward.
        unbinder.unbind();
    }

    /**
     * 清除缓存
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, since hidden is not checked.
        CacheUtils.clearCache();
    }

    public final void setupTabs() {
        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add("最热");
        tabNames.add("抖音热歌");
        tabNames.add("搞笑");
        tabNames.add("网络流行");
        tabNames.add("怀旧老歌");
        // Category ids pair with tabNames by index, so both lists must keep the same length and
        // order.
        ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        pagerAdapter = new RingPageAdapter(getChildFragmentManager(), arrayList, tabNames);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in sync.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // Only tabs whose custom view is a TextView are resized. setTextSize(float)
                    // takes sp: 16 when selected, 14 otherwise.
                    if (customView instanceof TextView) {
                        ((TextView) customView).setTextSize(16);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    if (customView instanceof TextView) {
                        ((TextView) customView).setTextSize(14);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new AdHelper is created on each page selection, so an ad request follows every
                // swipe or tab tap that changes the page.
                AdHelper adHelper = new AdHelper(getActivity());
                adHelper.showAd("YOUR_AD_SLOT_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addOnTabSelectedListener(listener);
        if (tabNames.size() > 1) {
            // With five tabs the limit is 4, which keeps all pages and their loaded lists alive
            // while swiping.
            viewPager.setOffscreenPageLimit(tabNames.size() - 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears only when the fragment becomes invisible.
        if (!isVisibleToUser) {
            CacheUtils.clearCache();
        }
    }

    @OnClick(R.id.tv_search)
    public void clickSearch(View v) {
        startActivity(new Intent(getActivity(), SearchMusicActivity.class));
    }
}
