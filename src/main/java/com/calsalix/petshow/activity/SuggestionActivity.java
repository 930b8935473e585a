/*
 * Collects feedback text. Committing with an empty content field shows a prompt and keeps the
 * screen open; otherwise a thank-you toast is shown and the screen closes. Nothing is sent or
 * stored by this class.
 */
package com.calsalix.petshow.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.utils.ToastUtils;

/**
 * 意见建议
 */
public class SuggestionActivity extends BaseActivity {

    @BindView(R.id.et_content)
    public TextView et_content;
    @BindView(R.id.et_contact)
    public EditText et_contact;

    @Override
    public void initTitle() {
        // The title bar is hidden, though its text is still set.
        setTitleBarVisible(false);
        setTitleText("意见建议");
    }

    @OnClick(R.id.tv_commit)
    public void clickCommit(View v) {
        // The check runs on untrimmed text, so input of only spaces passes.
        if (TextUtils.isEmpty(et_content.getText().toString())) {

            ToastUtils.showToast(this, "请输入您的意见或建议");

            return;
        }

        ToastUtils.showToast(this, "非常感谢您的建议，我们会及时查阅！");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }


}
