/*
 * Holds the server's answer to a purchase or recharge: order data, audit state, the signed payment
 * parameters and an optional dialog. needRecharge reads the status code, and isParamsValid checks
 * that every payment parameter arrived before they are used.
 */
package net.bradelia.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

public class UserPurchaseCommonResponse extends HttpResponse {
    public int status;
    public int auditStatus;
    public String orderId;
    public int payChannel;
    public String orderStr;
    /** 以下，为微信支付参数 */
    public String sign;
    public String timestamp;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String mPackage;
    public String appid;

    /** 额外返回 */
    public boolean result;
    public ServerDialogBean dialog;

    /** 需要重新充值 */
    public boolean needRecharge() {
        // True only when status is 1086; any other code, including 0, returns false.
        return status == 1086;
    }

    public boolean isParamsValid() {
        // TextUtils.isEmpty treats null and "" alike, so all seven strings must be present and
        // non-empty; an empty prepayid alone makes the whole check false.
        return !TextUtils.isEmpty(sign)
                && !TextUtils.isEmpty(timestamp)
                && !TextUtils.isEmpty(noncestr)
                && !TextUtils.isEmpty(partnerid)
                && !TextUtils.isEmpty(prepayid)
                && !TextUtils.isEmpty(mPackage)
                && !TextUtils.isEmpty(appid);
    }
}
