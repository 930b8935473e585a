/*
 * Shows a scrollable row of category tabs over a ViewPager whose pages come from CategoryAdapter,
 * choosing the video or the image category list by the type argument. onCreateView binds the two
 * views through ButterKnife, reads type and calls setupTabs. setupTabs builds the pager adapter,
 * links the TabLayout to the ViewPager, then gives every tab a custom view whose TextView shows
 * the category name. Tab and page listeners keep the selected TextView in step with the pager,
 * record the current page and show an ad on each page change. The Unbinder kept from binding is
 * released in onDestroy.
 */
package com.calsalix.petshow.fragment;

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
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.adapter.CategoryAdapter;
import com.calsalix.petshow.bean.CategoryBean;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryFragment extends Fragment {
    @BindView(R.id.tabLayoutOfDynamic)
    public TabLayout tabLayoutOfDynamic;
    @BindView(R.id.viewPagerOfDynamic)
    public ViewPager viewPagerOfDynamic;
    public CategoryAdapter adapter;
    public int currentPosition; //当前Page
    public boolean isDragging; //是否正在拖拽page
    //视频分类
    public ArrayList<CategoryBean> videoCategories = new ArrayList<CategoryBean>(Arrays.asList(
            new CategoryBean(1, "简约", 0),
            new CategoryBean(2, "炫酷", 0),
            new CategoryBean(3, "风景", 0),
            new CategoryBean(4, "美女", 0),
            new CategoryBean(5, "明星", 0),
            new CategoryBean(6, "动漫", 0),
            new CategoryBean(7, "宠物", 0),
            new CategoryBean(8, "游戏", 0)
    ));
    //图片分类
    public ArrayList<CategoryBean> imageCategories = new ArrayList<CategoryBean>(Arrays.asList(
            new CategoryBean(1, "头像"),
            new CategoryBean(2, "抽象"),
            new CategoryBean(3, "简约"),
            new CategoryBean(4, "动漫"),
            new CategoryBean(5, "可爱"),
            new CategoryBean(6, "美女"),
            new CategoryBean(7, "明星"),
            new CategoryBean(8, "影视"),
            new CategoryBean(9, "情侣")
    ));
    /**
     * 0 chooses videoCategories, any other value imageCategories. It is also passed to
     * CategoryAdapter for the child pages.
     */
    public int type = 0;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        // Binding fills tabLayoutOfDynamic and viewPagerOfDynamic, which setupTabs uses, so
        // binding must happen before that call.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Bundle.get returns an Object, so the value is cast to int.
            type = (int) getArguments().get("type");
        }
        setupTabs(tabLayoutOfDynamic, viewPagerOfDynamic, adapter);
        return view;
    }

    public final void setupTabs(TabLayout tabLayout, ViewPager viewPager, CategoryAdapter adapter) {
        // The chosen list is copied into a new list, so the adapter never holds the field itself.
        ArrayList<CategoryBean> categories = new ArrayList<>();
        if (type == 0){
            categories.addAll(videoCategories);
        }else{
            categories.addAll(imageCategories);
        }
        CategoryAdapter pagerAdapter = new CategoryAdapter(getChildFragmentManager(), categories, type);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。
        // Runs after setupWithViewPager because that call creates one tab per page. Tab i then
        // shows categories.get(i).getName(), and only tab 0 starts selected, matching the pager's
        // first page.
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);//获取tab
            tabAt.setCustomView(R.layout.view_category_tab);
            TextView textView = tabAt.getCustomView().findViewById(R.id.textView);
            textView.setText(categories.get(i).getName());
            textView.setSelected(i==0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//ViewPager切换
                int tabPosition = tab.getPosition();
                // Selecting a tab moves the pager. Swipes move the tabs through
                // setupWithViewPager, so these callbacks fire either way and flip the TextView
                // selected state.
                viewPager.setCurrentItem(tabPosition);
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // True only while the user is dragging; settling or idle states set it back to
                // false.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // An ad is requested on every page change, whether it came from a swipe or a tab
                // tap.
                new AdHelper(getActivity()).showAd("YOUR_AD_SLOT_ID");
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setCurrentItem(0);//设置展示的页数为 0
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binding class throws if it is unbound a second time.
        unbinder.unbind();
    }
}
