/*
 * Holds the payment order parameters that parseJson reads from a server JSON object.
 */
package com.mitera.bradelia.module.pay.wallet.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 微信支付下单参数（服务端下发的 JSON）
 */
public class OrderParamBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String mPackage;
    public String noncestr;
    public String timeStamp;
    public String sign;

    public void parseJson(JSONObject obj) {
        // A null object leaves every field as it was; optString gives an empty string for a
        // missing key.
        if (obj == null) return;
        appId = obj.optString("appid");
        partnerId = obj.optString("partnerid");
        prepayId = obj.optString("prepayid");
        // Stored as mPackage because package is a reserved word in Java.
        mPackage = obj.optString("package");
        noncestr = obj.optString("noncestr");
        timeStamp = obj.optString("timestamp");
        sign = obj.optString("sign");
    }
}
