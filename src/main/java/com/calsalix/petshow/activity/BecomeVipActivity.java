/*
 * Shows a VIP purchase screen with a grid of privileges, a horizontal list of packages backed by
 * vipPackages, and two pay buttons whose selected state follows payType. onCreate draws the layout
 * beneath a transparent status bar, hides the action bar, inflates the layout and binds views with
 * ButterKnife. Only after that does it call initViews, which uses the bound views. Clicks arrive
 * through BecomeVipActivity_ViewBinding: the pay buttons set payType and refresh the buttons, and
 * the back view finishes the activity.
 */
package com.calsalix.petshow.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.VipPackageAdapter;
import com.calsalix.petshow.adapter.VipPowerAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.VipPackageInfo;
import com.calsalix.petshow.widget.PayButtonView;

import java.util.ArrayList;

public class BecomeVipActivity extends AppCompatActivity {

    //头像
    @BindView(R.id.img_head)
    public ImageView img_head;
    //昵称
    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public VipPackageAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so both refer to one
     * collection.
     */
    public ArrayList<VipPackageInfo> vipPackages = new ArrayList<>();
    //支付方式
    @BindView(R.id.wxPayButton)
    public PayButtonView wxPayButton;
    @BindView(R.id.aliPayButton)
    public PayButtonView aliPayButton;
    /**
     * Holds 0 or 1, matching the types given to wxPayButton and aliPayButton in initViews;
     * updatePayButtons compares against these values.
     */
    public int payType = 0;//支付类型

    @BindView(R.id.tv_commit)
    public TextView tv_commit;

    @BindView(R.id.tv_service)
    public TextView tv_service;

    @BindView(R.id.gv_vipPower)
    public GridView gv_vipPower;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 内容延伸到状态栏下，SYSTEM_UI_FLAG_LAYOUT_STABLE 保持布局稳定
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // 设定状态栏的颜色为透明
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_become_vip);
        // Must follow setContentView so the bound ids exist in the inflated hierarchy, and must
        // precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.img_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick({R.id.wxPayButton, R.id.aliPayButton, R.id.tv_commit})
    public void clickButtons(View view) {
        // Each pay button id sets payType to the type that button was given in initViews, then
        // refreshes which button is selected.
        switch (view.getId()) {
            case R.id.wxPayButton:
                payType = 0;
                updatePayButtons();
                break;
            case R.id.aliPayButton:
                payType = 1;
                updatePayButtons();
                break;
        }
    }

    public final void initViews() {
        //vip特权
        gv_vipPower.setAdapter(new VipPowerAdapter(this));
        //recycler套餐
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adapter = new VipPackageAdapter(vipPackages);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Picking a package only moves the adapter's selected position; nothing else on the screen
        // is recalculated.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BecomeVipActivity.this.adapter.setSelectedPosition(position);
            }
        });
        //支付方式
        wxPayButton.setType(0);
        aliPayButton.setType(1);
        updatePayButtons();
    }


    /**
     * For payType 0 or 1 exactly one button is selected; any other value would leave both
     * unselected.
     */
    public final void updatePayButtons() {
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }
}
