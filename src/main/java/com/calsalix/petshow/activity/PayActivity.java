/*
 * Lets a logged-in member pick a price package and pay for it with either the Alipay SDK or the
 * WeChat pay SDK, then confirms the payment with the server before closing. loadPackages fills the
 * grid from the server; clickPay records the chosen method in payType, and on submit, submitOrder
 * requests an order for the selected price id. Both pay paths store the returned order number in
 * orderNo, which checkPayStatus later sends back. Alipay results come back through mHandler and
 * WeChat results through an EventBus event, and on success either path calls checkPayStatus, which
 * updates the cached login data. initView registers with EventBus and onDestroy unregisters, so
 * the subscriber is active only while this screen exists.
 */
package com.calsalix.petshow.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.github.leonardoxh.livedatacalladapter.Resource;
import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.PriceAdapter;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.bean.EB_PayResult;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.bean.OrderAliBean;
import com.calsalix.petshow.bean.OrderInofBean;
import com.calsalix.petshow.bean.PackageBean;
import com.calsalix.petshow.bean.PayResult;
import com.calsalix.petshow.bean.PayRulsetBean;
import com.calsalix.petshow.net.Repositories.ApiRepository;
import com.calsalix.petshow.net.ApiResponse;
import com.calsalix.petshow.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.gv_product)
    public GridView gv_product;
    @BindView(R.id.img_chooseAli)
    public ImageView img_chooseAli;
    @BindView(R.id.img_chooseWx)
    public ImageView img_chooseWx;

    /**
     * Created only once the package list arrives, so it is null until then; its selected position
     * indexes into prices.
     */
    public PriceAdapter priceAdapter;
    /**
     * Starts empty and is replaced by the server's list when one is returned; submitOrder refuses
     * to go on while it is empty.
     */
    public ArrayList<PackageBean.ConfigBean.PriceBean> prices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; onEventMainThread receives WeChat payment
        // results only while registered.
        EventBus.getDefault().register(this);
        setTitleText("开通VIP");
        gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the selection, and submitOrder reads it back to choose which
                // price to order.
                priceAdapter.setSelectedPosition(position);
            }
        });
        // Matches the payType default of 0, so the Alipay option shows as chosen before any click.
        img_chooseAli.setSelected(true);
        
        loadData();
    }

    public void loadPackages() {
        ApiRepository.fetchPackages(this,
                MyApplication.getLoginBean().getMemberId(), MyApplication.getLoginBean().getOpenId()).observe(this, new Observer<Resource<ApiResponse<PackageBean>>>() {
            @Override
            public void onChanged(@Nullable Resource<ApiResponse<PackageBean>> bean) {
                // Each level of the response is checked because any of them can be null; with no
                // data, no adapter is set and the grid stays empty.
                if (bean != null && bean.getResource() != null&&bean.getResource().getData()!=null) {
                    PackageBean packageBean =bean.getResource().getData();
                    if (packageBean.getConfig() != null && packageBean.getConfig().getPrice() != null) {
                        // The cast requires the returned list to be an ArrayList at runtime. When
                        // config or price is missing, the previous list (empty at first) is kept
                        // and still handed to a new adapter.
                        prices= (ArrayList<PackageBean.ConfigBean.PriceBean>) packageBean.getConfig().getPrice();
                    }
                    priceAdapter = new PriceAdapter(PayActivity.this, prices);
                    gv_product.setAdapter(priceAdapter);
                } 
            }
        });
    }

    /**
     * Read by submitOrder to choose the pay path; clickPay sets it and keeps the two check images
     * in step with it.
     */
    public int payType = 0;//0阿里支付 1微信

    /**
     * 支付请求
     */
    public final void submitOrder() {
        // A null or empty list means there is nothing to buy, so no order request is sent.
        if (prices == null || prices.size() == 0) {
            ToastUtils.showToast(this, "还未选择购买产品");
            return;
        }
        // The adapter's selected position picks a price, and that price's id is sent as a string.
        // For example, position 2 holding id 15 requests an order for "15". A payType other than
        // 0, 1 or -1 matches no case and does nothing.
        switch (payType) {
            case 0:
                requestAliOrder(prices.get(priceAdapter.getSelectedPosition()).getId() + "");
                break;
            case 1:
                requestWxOrder(prices.get(priceAdapter.getSelectedPosition()).getId() + "");
                break;
            case -1:
                ToastUtils.showToast(PayActivity.this, "请选择支付方式");
                break;
        }
    }

    //支付宝
    public final void requestAliOrder(String priceId) {
        // The server's order_info string goes to the SDK unchanged, and orderNo is saved first so
        // checkPayStatus can query the same order once the payment reports back.
        ApiRepository.fetchAliOrder(this,
                MyApplication.getLoginBean().getMemberId(), priceId).observe(this, new Observer<Resource<ApiResponse<OrderAliBean>>>() {
            @Override
            public void onChanged(@Nullable Resource<ApiResponse<OrderAliBean>> response) {
                if (response != null && response.getResource() != null && response.getResource().getData() != null && response.getResource().getData().getOrder_info() != null) {
                    final OrderAliBean order = response.getResource().getData();
                    PayActivity.this.orderNo = response.getResource().getData().getOrder_no();
                    // payV2 runs on a new thread rather than the main thread. Its result map is
                    // posted to mHandler as message 1 and read back on the thread that created the
                    // handler.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(order.getOrder_info(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            // 1 is the only message code mHandler acts on; any other code is
                            // ignored.
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    // A missing response, data or order_info at any level shows this toast and
                    // starts no payment.
                    ToastUtils.showToast(PayActivity.this, "获取订单信息失败");
                }
            }
        });

    }

    /**
     * Builds a WeChat PayReq from the server's signed fields and sends it through the shared API
     * object. The outcome arrives later as an EB_PayResult event, not as a return value.
     */
    public final void requestWxOrder(String priceId) {
        ApiRepository.fetchOrderInfo(this,
                MyApplication.getLoginBean().getMemberId(), priceId).observe(this, new Observer<Resource<ApiResponse<OrderInofBean>>>() {
            @Override
            public void onChanged(@Nullable Resource<ApiResponse<OrderInofBean>> response) {
                if (response != null && response.getResource() != null && response.getResource().getData() != null && response.getResource().getData().getOrder_info() != null) {
                    OrderInofBean.OrderInfoBean order_info = response.getResource().getData().getOrder_info();
                    PayReq request = new PayReq();
                    request.appId = order_info.getAppid();
                    request.partnerId = order_info.getPartnerid();
                    request.prepayId = order_info.getPrepayid();
                    request.nonceStr = order_info.getNoncestr();
                    request.timeStamp = order_info.getTimestamp();
                    request.packageValue = order_info.getPackageX();
                    request.sign = order_info.getSign();
                    request.extData = "app data";
                    MyApplication.wxApi.sendReq(request);
                    PayActivity.this.orderNo = response.getResource().getData().getOrder_no();
                } else {
                    ToastUtils.showToast(PayActivity.this, "获取订单信息失败");
                }

            }
        });
    }

    /**
     * 检测订单状态
     */
    public final void checkPayStatus() {
        // Without an order number from an earlier request there is nothing to query, so the method
        // returns quietly.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        ApiRepository.fetchPayRuleset(this,
                MyApplication.getLoginBean().getMemberId(), orderNo).observe(this, new Observer<Resource<ApiResponse<PayRulsetBean>>>() {
            @Override
            public void onChanged(@Nullable Resource<ApiResponse<PayRulsetBean>> response) {
                // Any data in the response counts as confirmation. Its v_t string is parsed as a
                // long into the cached login bean, the bean is stored back through setLoginBean,
                // and the screen closes.
                if (response.getResource() != null && response.getResource().getData() != null) {
                    LoginBean loginBean = MyApplication.getLoginBean();
                    loginBean.setV_t(Long.parseLong(response.getResource().getData().getV_t()));
                    MyApplication.setLoginBean(loginBean);
                    ToastUtils.showToast(PayActivity.this, "支付成功！");
                    finish();
                } else {
                    ToastUtils.showToast(PayActivity.this, "支付出错");
                }
            }
        });

    }

    @OnClick({R.id.btn_ailPay, R.id.btn_wxPay, R.id.btn_submit})
    public void clickPay(View view) {
        // btn_ailPay and btn_wxPay only change the chosen method and its check mark; only
        // btn_submit starts a payment.
        switch (view.getId()) {
            case R.id.btn_submit:
                //提交支付请求
                submitOrder();
                break;
            case R.id.btn_ailPay:
                payType = 0;
                img_chooseAli.setSelected(payType == 0);
                img_chooseWx.setSelected(payType == 1);
                break;
            case R.id.btn_wxPay:
                payType = 1;
                img_chooseAli.setSelected(payType == 0);
                img_chooseWx.setSelected(payType == 1);
                break;
        }
    }

    /**
     * Set by whichever order request succeeded last and read by checkPayStatus; it stays null
     * until an order is returned.
     */
    public String orderNo;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2; PayResult reads the status out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success reported by the SDK is checked again with the server before the
                        // membership data changes.
                        checkPayStatus();
                    } else {
                        ToastUtils.showToast(PayActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult event) {
        // Code 0 is the only value treated as success; any other code shows a failure toast
        // without querying the server.
        if (event.code == 0) {
            checkPayStatus();
        } else {
            ToastUtils.showToast(this, "支付失败");
        }

    }

    /**
     * Called from initView and does nothing beyond loadPackages.
     */
    public void loadData() {
        loadPackages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so EventBus no longer refers to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
