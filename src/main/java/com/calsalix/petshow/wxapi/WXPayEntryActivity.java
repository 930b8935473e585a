/*
 * WeChat's SDK delivers its pay response to this activity as an intent. Both onCreate and
 * onNewIntent pass that intent to the shared MyApplication.wxApi, which then calls back onResp
 * here.
 */
package com.calsalix.petshow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_PayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat pay results, posts the result code on EventBus (0 = paid) for the pay screens,
 * then closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent so that getIntent matches the response being handled when
        // the running activity is reused rather than recreated.
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        EventBus.getDefault().post(new EB_PayResult(baseResp.errCode));
        // Closes right after posting, so the screen does not stay open once the result is sent.
        finish();
    }
}
