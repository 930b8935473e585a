/*
 * Runs a VIP purchase flow: it loads packages and barrages through ApiClient, lets the user pick a
 * package and a pay method, creates an order, and hands it to WeChat or Alipay. onCreate reads
 * fromCode, binds views, registers with EventBus (undone in onDestroy) and calls initViews, which
 * starts both network loads. A WeChat result arrives as an EB_PayResult event, and an Alipay
 * result arrives as a message on payResultHandler. Both success paths post EB_UpdateUserInfo and
 * call syncUserAndFinish. couponApplied, set by the back-press coupon dialog, changes the order
 * type that createOrder sends.
 */
package com.calsalix.petshow.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import com.alipay.sdk.app.PayTask;
import com.calsalix.petshow.R;
import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.adapter.VipPackageAdapter;
import com.calsalix.petshow.base.recyclerviewbase.BaseQuickAdapter;
import com.calsalix.petshow.bean.BarrageInfo;
import com.calsalix.petshow.bean.EB_PayResult;
import com.calsalix.petshow.bean.EB_UpdateUserInfo;
import com.calsalix.petshow.bean.MyAppServerConfigInfo;
import com.calsalix.petshow.bean.OrderInofBean;
import com.calsalix.petshow.bean.PayResult;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.bean.VipPackageInfo;
import com.calsalix.petshow.dialog.CountdownDialog;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.JsonUtils;
import com.calsalix.petshow.utils.PriceUtils;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class BecomeVipNewActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public VipPackageAdapter adapter;
    /**
     * loadVipPackages fills this list and the adapter shares it; each load appends to the existing
     * entries.
     */
    public ArrayList<VipPackageInfo> packageList = new ArrayList<>();

    @BindView(R.id.img_chooseWx)
    public ImageView img_chooseWx;
    @BindView(R.id.img_chooseAli)
    public ImageView img_chooseAli;
    /**
     * In createOrder, 0 sends a WeChat request and any other value goes to Alipay;
     * updatePayButtons uses it to mark the chosen image.
     */
    public int payType = 0;//支付类型


    @BindView(R.id.tv_commit)
    public TextView tv_commit;

    /**
     * Stays 0 when the intent carries no extras, because getInt returns 0 for a missing key;
     * syncUserAndFinish reports it after a successful payment.
     */
    public int fromCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        setContentView(R.layout.activity_become_vip_new);

        // Checked for null because an activity started without extras has no Bundle to read from.
        if (getIntent().getExtras() != null) {
            fromCode = getIntent().getExtras().getInt("fromCode");
        }

        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        initViews();
    }


    //跳转页面
    public static void start(Context mContext, int fromCode) {
        // fromCode travels as an int extra, which onCreate reads back under the same key.
        mContext.startActivity(new Intent(mContext, BecomeVipNewActivity.class).putExtra("fromCode", fromCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(BecomeVipNewActivity.this);
    }


    /**
     * Runs on the main thread, so the toast and the user refresh start from the UI thread; any
     * code other than 0 is treated as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult event) {
        if (event.code == 0) {//支付成功
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
            ToastUtils.showToast(this, "支付成功！");
            syncUserAndFinish();
        } else {
            ToastUtils.showToast(this, "支付失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key goes through the same onBackPressed as the on-screen back
            // view, so the coupon check runs for both.
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.img_back)
    public void clickBack(View view) {
        onBackPressed();
    }

    @OnClick({R.id.rl_wxPay, R.id.rl_aliPay, R.id.tv_commit})
    public void clickButtons(View view) {
        switch (view.getId()) {
            case R.id.rl_wxPay:
                payType = 0;
                updatePayButtons();
                break;
            case R.id.rl_aliPay:
                payType = 1;
                updatePayButtons();
                break;
            case R.id.tv_commit:
                // When the config's force-login flag is 0 and the current user is a visitor, the
                // login screen opens and no order is created.
                if (PrefsStore.getAppConfigInfo(this).getForceLogin() == 0 && MyApplication.getUserInfo().isVisitor()) {
                    //未登录
                    Intent intent = new Intent(this, LoginByWxActivity.class);
                    startActivity(intent);
                    return;
                }

                createOrder();
                break;
        }
    }

    /**
     * The adapter is created and attached before loadVipPackages starts, because that request's
     * callback updates the adapter.
     */
    public final void initViews() {
        //recycler套餐
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        adapter = new VipPackageAdapter(packageList);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BecomeVipNewActivity.this.adapter.setSelectedPosition(position);
                // Every new selection reprices the display for the chosen package.
                updatePriceDisplay();
            }
        });

        updatePayButtons();

        loadBarrages();

        loadVipPackages();
    }

    public final void updatePayButtons() {
        img_chooseWx.setSelected(payType == 0);
        img_chooseAli.setSelected(payType == 1);
    }


    /**
     * Set only when the coupon dialog is confirmed; createOrder reads it when choosing order type
     * 2 or 3.
     */
    public boolean couponApplied = false;//是否已领取优惠卷

    @Override
    public void onBackPressed() {
        MyAppServerConfigInfo appConfigInfo = PrefsStore.getAppConfigInfo(this);

        // The coupon offer appears only when the stored open count is exactly 1 and the config's
        // sendCoupon is 0. For example, a count of 1 is saved as 2 and the dialog shows, while a
        // count of 2 is saved as 3 and no dialog shows.
        if (PrefsStore.getOpenVipPageCount(this) == 1 && appConfigInfo.getSendCoupon() == 0) {
            //最多领取一次优惠券
            PrefsStore.saveOpenVipPageCount(this, PrefsStore.getOpenVipPageCount(this) + 1);
            //显示领取优惠券dialog
            new CountdownDialog(this, new CountdownDialog.CountdownDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming marks the coupon as granted and applied, then reprices the
                    // selected package.
                    couponGranted = true;
                    couponApplied = true;
                    updatePriceDisplay();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            // Returning here keeps the open count from being incremented a second time below.
            return;
        }


        PrefsStore.saveOpenVipPageCount(this, PrefsStore.getOpenVipPageCount(this) + 1);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void loadVipPackages() {

        // Errors are ignored, so a failed request leaves the list empty and updatePriceDisplay and
        // createOrder return early.
        ApiClient.getVipPackages(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONArray jsonArray = (JSONArray) data;
                // A null payload leaves both the list and the adapter untouched.
                if (jsonArray != null) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // A malformed element is logged and skipped, and the remaining
                            // elements still load.
                            VipPackageInfo vipPackageInfo = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), VipPackageInfo.class);
                            packageList.add(vipPackageInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    adapter.setNewData(packageList);
                    // Resetting the selection to 0 keeps the bounds checks in updatePriceDisplay
                    // and createOrder passing whenever at least one package parsed.
                    adapter.setSelectedPosition(0);
                    updatePriceDisplay();
                }
            }

            @Override
            public void onError(String code, String message, String toastType) {

            }
        });
    }


    //是否领了优惠卷
    public boolean couponGranted;


    public final void updatePriceDisplay() {
        // Exits while no packages are loaded; for example, an empty list with selection 0 gives 0
        // >= 0 and returns.
        if (adapter.getSelectedPosition() >= adapter.getData().size()) {
            return;
        }
        double todayPrice = adapter.getData().get(adapter.getSelectedPosition()).getTodayPrice();
        double originalPrice = adapter.getData().get(adapter.getSelectedPosition()).getOriginalPrice();

        // The selected package's original and today prices are passed to
        // PriceUtils.calculateDiscount.
        PriceUtils.calculateDiscount(originalPrice, todayPrice);
    }

    @SuppressLint("HandlerLeak")
    public Handler payResultHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the map returned by payV2 on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                        ToastUtils.showToast(BecomeVipNewActivity.this, "支付成功！");
                        syncUserAndFinish();
                    } else {
                        ToastUtils.showToast(BecomeVipNewActivity.this, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    //创建订单
    public final void createOrder() {
        // No order is created while the package list is empty.
        if (adapter.getSelectedPosition() >= adapter.getData().size()) {
            return;
        }
        // The order type stays 1 unless the selected package has type 4. In that case, a clickable
        // adapter gives 2 if the coupon is applied and 1 otherwise. A non-clickable adapter gives
        // 3 with the coupon and 0 without it. For example: type 4, not clickable, no coupon gives
        // 0.
        int orderType = 1;
        if (adapter.getData().get(adapter.getSelectedPosition()).getType() == 4) {
            if (adapter.isClickable()) {
                if (couponApplied) {
                    orderType = 2;
                }
            } else {
                orderType = couponApplied ? 3 : 0;
            }
        }

        // The request carries the derived order type, payType and the selected package's type.
        ApiClient.createOrder(orderType, payType, adapter.getData().get(adapter.getSelectedPosition()).getType(), new RequestCallback() {
            @Override
            public void onError(String code, String message, String toastType) {
                ToastUtils.showToast(BecomeVipNewActivity.this, "创建订单失败！");
            }

            @Override
            public void onSuccess(Object data) {
                OrderInofBean.OrderInfoBean orderInfo = (OrderInofBean.OrderInfoBean) data;
                if (payType == 0) {
                    //微信支付
                    PayReq req = new PayReq();
                    // Every field of the WeChat request is copied unchanged from the server's
                    // order response.
                    req.appId = orderInfo.getAppid();
                    req.partnerId = orderInfo.getPartnerid();
                    req.prepayId = orderInfo.getPrepayid();
                    req.nonceStr = orderInfo.getNoncestr();
                    req.timeStamp = orderInfo.getTimestamp();
                    req.packageValue = orderInfo.getPackageX();
                    req.sign = orderInfo.getSign();
                    req.extData = "app data"; // optional

                    MyApplication.wxApi.sendReq(req);
                } else {
                    //支付宝支付
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BecomeVipNewActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo.getOrderString(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payResultHandler.sendMessage(msg);

                        }
                    };

                    // 在子线程中调用支付宝支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }


    //弹幕数据
    public final void loadBarrages() {
        // Malformed barrage elements are logged and skipped, and request errors are ignored.
        ApiClient.getBarrages(new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONArray jsonArray = (JSONArray) data;
                ArrayList<BarrageInfo> barrages = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            BarrageInfo barrageInfo = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), BarrageInfo.class);
                            barrages.add(barrageInfo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onError(String code, String message, String toastType) {

            }
        });

    }

    public final void syncUserAndFinish() {
        // Refetches the user by the stored id and stores the result in MyApplication. It then
        // reports fromCode and app event 6 and finishes. If the request fails, the activity stays
        // open.
        ApiClient.getUserInfo(PrefsStore.getUserId(this), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);

                ApiClient.reportPaySource(fromCode);
                ApiClient.reportAppEvent(MyApplication.getVersionName(), MyApplication.getVersionCode(), 6);

                finish();
            }

            @Override
            public void onError(String code, String message, String toastType) {
            }
        });
    }
}
