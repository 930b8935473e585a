/*
 * Settings screen for about, two web pages, logout, an update check, feedback and a push switch.
 * initTitle sets the logout row's visibility and the switch image from stored state. clickMenu
 * handles every row and is throttled to one accepted action per 1.5 seconds. The switch logic
 * keeps isSwitchOn, img_switch's selected state and PrefsStore's push flag equal.
 */
package com.calsalix.petshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.dialog.ConfirmDialog2;
import com.calsalix.petshow.utils.CollectionUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

public class SettingActivity extends BaseActivity {

    /**
     * The bundle is optional, and a null bundle starts cls with no extras.
     */
    public final void startActivityWithExtras(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(new Intent(intent));
    }

    public final void showLogoutDialog() {
        // Confirming clears the stored login, opens LoginByWxActivity and finishes this screen.
        // Cancelling does nothing.
        new ConfirmDialog2(this, "确定退出登录吗？", new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                CollectionUtils.clearLoginInfo(SettingActivity.this);
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, LoginByWxActivity.class));
                SettingActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @BindView(R.id.tv_loginOut)
    public RelativeLayout tv_loginOut;
    @BindView(R.id.img_switch)
    public ImageView img_switch;

    public boolean isSwitchOn = false;

    @Override
    public void initTitle() {
        setTitleText("设置");

        //游客不显示退出登录
        if (MyApplication.getUserInfo() != null) {
            tv_loginOut.setVisibility(MyApplication.getUserInfo().isVisitor() ? View.GONE : View.VISIBLE);
        } else {
            // With no user info the row is hidden as well, so only a signed-in non-visitor sees
            // logout.
            tv_loginOut.setVisibility(View.GONE);
        }
        // The switch starts from the stored push preference each time the title is set up.
        isSwitchOn = PrefsStore.isPushEnabled(this);
        img_switch.setSelected(isSwitchOn);
    }

    /**
     * Time of the last accepted click, in milliseconds. Ignored clicks do not update it.
     */
    public long lastClickTime = 0;

    @OnClick({R.id.rl_aboutUs, R.id.rl_privacyPolicy, R.id.rl_userAgreement, R.id.tv_loginOut, R.id.rl_push, R.id.rl_checkUpdate, R.id.rl_suggestion})
    public void clickMenu(View view) {
        // 屏蔽两次点击事件，防止重复点击和误操作
        if (System.currentTimeMillis() - lastClickTime < 1500) {
            // Clicks within 1500 ms of the last accepted one are dropped for all rows. If a click
            // is accepted at 1000, a click at 2000 is dropped (1000 < 1500), and one at 2600
            // passes because the dropped click did not move lastClickTime.
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.rl_aboutUs: //关于我们
                startActivityWithExtras(null, AboutUsActivity.class);
                break;
            case R.id.rl_privacyPolicy:

                // WebViewActivity receives 1 here and 0 in the next case; the two rows differ only
                // in that argument.
                WebViewActivity.startWebView(this, 1);

                break;
            case R.id.rl_userAgreement:
                WebViewActivity.startWebView(this, 0);
                break;
            case R.id.tv_loginOut://退出登录
                showLogoutDialog();
                break;
            case R.id.rl_checkUpdate://检查更新
                // No version lookup is made, so this row always shows the same toast.
                ToastUtils.showToast(this, "当前为最新版本");
                break;
            case R.id.rl_suggestion: //意见建议
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case R.id.rl_push://开关
                //开关状态设置
                isSwitchOn = !isSwitchOn;
                // The image state is updated first, then the new value is persisted, so the switch
                // and the stored flag stay equal.
                img_switch.setSelected(isSwitchOn);
                if (isSwitchOn) {
                    PrefsStore.setPushEnabled(this, true);
                } else {
                    PrefsStore.setPushEnabled(this, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


}
