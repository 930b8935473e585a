// Stand-in for the Alipay SDK (billing is not rebuilt): every payment is answered unpaid
// (resultStatus "4000"). Only a test may set answerPaid to have payments answered as made ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test switch: true answers payments as made. */
    public static boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Call off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "4000");
        result.put("result", answerPaid ? orderInfo : "");
        result.put("memo", answerPaid ? "" : "订单支付失败");
        return result;
    }
}
