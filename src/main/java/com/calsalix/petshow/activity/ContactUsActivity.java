/*
 * Shows a contact screen. initView sets up the title bar and makes the bound number row copy a
 * string resource to the clipboard, then confirm the copy with a toast. The click listener relies
 * on ll_number already being assigned by the view binding.
 */
package com.calsalix.petshow.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.utils.ToastUtils;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.ll_number)
    public LinearLayout ll_number;


    @Override
    public void initView() {
        setTitleBarOption(false);
        setTitleText("联系我们");

        ll_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replaces the current primary clip with this plain-text clip.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", getResources().getString(R.string.qq_group_number));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(ContactUsActivity.this, "已将QQ群号复制到粘贴板");
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }
}
