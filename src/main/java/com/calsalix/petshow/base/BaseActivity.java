package com.calsalix.petshow.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calsalix.petshow.R;

/**
 * Base of the simple screens. onCreate sets the layout from getLayoutId, finds the shared title
 * bar (layout_title_bar: title_bar, img_back, tv_title; each may be absent), binds the views with
 * ButterKnife, then calls initTitle, initView and initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The base setup is the title bar: shown with a back button that finishes the screen. A
     * subclass may set this to false in initTitle or initView to hide the bar instead.
     */
    public boolean baseSetupEnabled = true;

    public View titleBar;
    public TextView tvTitle;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleBar = findViewById(R.id.title_bar);
        tvTitle = findViewById(R.id.tv_title);
        ButterKnife.bind(this);
        initTitle();
        initView();
        if (baseSetupEnabled) {
            View back = findViewById(R.id.img_back);
            if (back != null) {
                back.setOnClickListener(v -> finish());
            }
        } else {
            setTitleBarVisible(false);
        }
        initData();
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setTitleText(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The same title-bar toggle as setTitleBarVisible, under the name some screens call.
     */
    public void setTitleBarOption(boolean visible) {
        setTitleBarVisible(visible);
    }
}
