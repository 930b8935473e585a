/*
 * Runs the WeChat login flow. A tap on the WeChat button sends an auth request through
 * MyApplication.wxApi. The code that comes back as an EB_WxLoginCode event is exchanged by
 * ApiRepository.login, and its LoginBean is stored through CollectionUtils.saveLoginInfo before
 * the user change is broadcast. The activity is registered with EventBus only between onCreate and
 * onDestroy. The agreement tick is just the selected state of img_agree.
 */
package com.calsalix.petshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calsalix.petshow.R;
import com.calsalix.petshow.MainActivity;
import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_UpdateUserInfo;
import com.calsalix.petshow.bean.EB_WxLoginCode;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.net.ApiResponse;
import com.calsalix.petshow.net.Repositories.ApiRepository;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.CollectionUtils;
import com.calsalix.petshow.utils.ToastUtils;
import com.github.leonardoxh.livedatacalladapter.Resource;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen: WeChat login (the auth code comes back from WXEntryActivity as EB_WxLoginCode and
 * is exchanged with the server) or the phone screen, both only after the agreement is ticked.
 * Opened from the preview splash ("isFromSplash"), a login goes on to the main screen.
 */
public class LoginByWxActivity extends AppCompatActivity {
    public TextView tv_service;
    public ImageView img_agree;
    /**
     * Read once from the intent; when false, a successful login only finishes and goes back to the
     * screen that opened this one.
     */
    public boolean isFromSplash;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_wx);
        unbinder = ButterKnife.bind(this);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        EventBus.getDefault().register(this);
    }

    /**
     * The order of checks matters: the tick box, close and agreement link work without the
     * agreement, while every later id is stopped by the toast. So both login buttons need
     * img_agree selected, and an id matching none of them does nothing.
     */
    public void clickView(View view) {
        int id = view.getId();
        if (id == R.id.img_agree) {
            img_agree.setSelected(!img_agree.isSelected());
        } else if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.btn_agreement) {
            WebViewActivity.start(this, 0);
        } else if (!img_agree.isSelected()) {
            ToastUtils.showToast(this, "请先阅读并同意服务协议和隐私政策");
        } else if (id == R.id.btn_wx_login) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns this state unchanged with the auth response, alongside the code.
            req.state = "petshow_login";
            MyApplication.wxApi.sendReq(req);
        } else if (id == R.id.btn_mobile_login) {
            // The phone screen takes over; it refreshes the user itself after its login.
            startActivity(new Intent(this, LoginMobileAfterActivity.class));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode event) {
        // Observing with this activity as lifecycle owner means the result is not delivered once
        // the screen is destroyed.
        ApiRepository.login(this, event.code).observe(this, new Observer<Resource<ApiResponse<LoginBean>>>() {
            @Override
            public void onChanged(@Nullable Resource<ApiResponse<LoginBean>> response) {
                // A null response, resource or data all count as failure; only a complete
                // LoginBean goes on to be saved.
                if (response == null || response.getResource() == null || response.getResource().getData() == null) {
                    ToastUtils.showToast(LoginByWxActivity.this, "登录失败");
                    return;
                }
                CollectionUtils.saveLoginInfo(LoginByWxActivity.this, response.getResource().getData(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The user change is posted only after saveLoginInfo succeeds, so
                        // subscribers see the stored login when they refresh.
                        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                        ToastUtils.showToast(LoginByWxActivity.this, "登录成功");
                        // MainActivity is started only when coming from the splash; in either case
                        // this screen then finishes.
                        if (isFromSplash) {
                            startActivity(new Intent(LoginByWxActivity.this, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onError(String code, String message, String toastType) {
                        ToastUtils.showToast(LoginByWxActivity.this, "登录失败");
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // This matches the register in onCreate; without it EventBus would keep delivering events
        // to, and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
