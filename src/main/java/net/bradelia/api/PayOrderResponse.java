/*
 * Reply to an order request, with status predicates and a check that seven payment fields are
 * non-empty.
 */
package net.bradelia.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class PayOrderResponse extends HttpResponse {
    public int status;
    public boolean result;
    public String orderId;
    public String orderStr;
    public String sign;
    public String timestamp;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so the JSON key is mapped onto mPackage.
     */
    @SerializedName(value = "package")
    public String mPackage;
    public String appid;
    public int bzbChannel;
    public String preEntrustWebId;

    public String agreementSignUrl;

    /**
     * Status values 1 to 4 each match exactly one predicate. Any other value, such as 0 when
     * unset, matches none of them.
     */
    public boolean orderSuccess() {
        return status == 1;
    }

    public boolean orderFailed() {
        return status == 2;
    }

    public boolean needRecharge() {
        return status == 3;
    }

    public boolean signContract() {
        return status == 4;
    }

    /**
     * Null or empty in any of the seven fields, for example sign = "", gives false. orderStr and
     * orderId are not checked.
     */
    public boolean isParamsValid() {
        return !TextUtils.isEmpty(sign)
                && !TextUtils.isEmpty(timestamp)
                && !TextUtils.isEmpty(noncestr)
                && !TextUtils.isEmpty(partnerid)
                && !TextUtils.isEmpty(prepayid)
                && !TextUtils.isEmpty(mPackage)
                && !TextUtils.isEmpty(appid);
    }
}
