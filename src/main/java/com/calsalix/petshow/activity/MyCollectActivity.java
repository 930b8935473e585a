/*
 * Shows a three-page pager whose title depends on an isFromHistory flag taken from the Intent.
 * initData builds MyCollectAdapter with the page keys 0, 1 and 2 and the flag, then links the
 * TabLayout to the ViewPager. Each tab gets a custom view whose TextView's selected state is kept
 * in step with the selected tab by a listener. The pager finally moves to the requested starting
 * tab.
 */
package com.calsalix.petshow.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.MyCollectAdapter;
import com.calsalix.petshow.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 我的收藏
 * */
public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.tab)
    public TabLayout tabLayout;
    @BindView(R.id.vp)
    public ViewPager viewPager;
    public MyCollectAdapter pagerAdapter;
    /**
     * Read from the "index" extra; getInt falls back to 0 when it is absent.
     */
    public int initialTabIndex = 0;
    public boolean isFromHistory = false;

    /**
     * The index chooses the tab shown first; the flag chooses both the title and the mode passed
     * to the adapter.
     */
    public static void start(Context context,int index,boolean isFromHistory){
        context.startActivity(new Intent(context,MyCollectActivity.class)
                .putExtra("index",index)
                .putExtra("isFromHistory",isFromHistory));
    }
    @Override
    public void initData() {
        if (getIntent().getExtras() != null){
            initialTabIndex = getIntent().getExtras().getInt("index");
            isFromHistory = getIntent().getExtras().getBoolean("isFromHistory");
        }
        setTitleText(isFromHistory?"我的下载":"我的收藏");


        // The list size drives the tab loop below. getTabAt returns null past the last tab, so the
        // adapter must yield at least three pages.
        final ArrayList<Integer> mDataList = new ArrayList<Integer>(Arrays.asList(0, 1, 2));

        pagerAdapter = new MyCollectAdapter(getSupportFragmentManager(), mDataList,isFromHistory);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mDataList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_collect_tab);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.textView);
            switch (i) {
                case 0:
                    textView.setText("动态壁纸");
                    break;
                case 1:
                    textView.setText("静态壁纸");
                    break;
                case 2:
                    textView.setText("铃声");
                    break;
            }
            // Only the first tab starts highlighted; the listener moves the highlight when another
            // tab is selected.
            textView.setSelected(i == 0);
        }
// 添加tab选中的监听事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager to it and marks its label selected; onTabUnselected
            // clears the label of the tab left behind.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {// 这个方法会在tab被选中时调用
//将当前的tab设置给ViewPager
                viewPager.setCurrentItem(tab.getPosition());
                ((TextView) tab.getCustomView().findViewById(R.id.textView)).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { // 这个方法会在tab被切换为未选中时调用
                ((TextView) tab.getCustomView().findViewById(R.id.textView)).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {// 这个方法会在tab被选中后，再次被选中时调用
            }
        });
        // MODE_FIXED spreads the three tabs across the full width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 2 keeps every page alive, since from any of the three pages the other two are
        // at most two positions away.
        viewPager.setOffscreenPageLimit(2);
        // This runs after the listener is registered, so a start index of 2 selects tab 2, which
        // moves the highlight off tab 0. With index 0 no selection change occurs, and tab 0 stays
        // highlighted from the loop above.
        viewPager.setCurrentItem(initialTabIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }
}
