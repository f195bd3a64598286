package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK payment call. There is no Alipay service here: nobody pays, so
 * every order comes back unpaid (resultStatus 4000, or 6001 for an empty order string).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "6001");
            result.put("memo", "订单信息为空");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "支付宝支付不可用");
        }
        result.put("result", "");
        return result;
    }
}
