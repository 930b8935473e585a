/*
 * Shows the user's uploads in a tabbed pager: MyUploadAdapter gets the types 0 and 1, one page
 * each, and the TabLayout is linked to that pager; the screen reuses the activity_my_collect
 * layout.
 */
package com.calsalix.petshow.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.MyUploadAdapter;
import com.calsalix.petshow.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * 我的上传: uploaded videos (type 0) and images (type 1) as two tabs.
 * */
public class MyUploadActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void initData() {
        setTitleText("我的上传");
        viewPager.setAdapter(new MyUploadAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(0, 1))));
        // setupWithViewPager builds the tabs from the adapter's pages and titles, so it must run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }
}
