/*
 * Receives callbacks from the WeChat open SDK: onCreate and onNewIntent hand the launching intent
 * to the shared MyApplication.wxApi, which calls back onReq or onResp here. A successful SendAuth
 * response has its code posted on the default EventBus as an EB_WxLoginCode, so the screen that
 * started login receives it; other results are only printed.
 */
package com.calsalix.petshow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_WxLoginCode;
import com.calsalix.petshow.utils.JsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("WXEntryActivity OnCreate");

        // Passing this as the handler is what routes the result to onResp; MyApplication.wxApi
        // must be set before this activity starts, as it is read without a check.
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("??????baseResp:----------------" + intent.getExtras());
        // Keeps getIntent in step with the newest intent instead of the one from onCreate.
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only authorization responses carry a code; ERR_OK from other request types posts
                // nothing.
                if (baseResp instanceof SendAuth.Resp) {
                    System.out.println("????baseResp:----------------" + JsonUtils.toJson(baseResp));
                    String code = ((SendAuth.Resp) baseResp).code;
                    EventBus.getDefault().post(new EB_WxLoginCode(code));
                }
                break;
            default:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
        }

        // Runs for every error code, so the activity closes after any response.
        finish();
    }
}
