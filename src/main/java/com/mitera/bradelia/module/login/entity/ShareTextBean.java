/*
 * Holds share copy for the WeChat title, WeChat description and SMS title, filled either from a
 * server bean or from a JSON object; a null source leaves all three fields unchanged.
 */
package com.mitera.bradelia.module.login.entity;

import net.bradelia.api.bean.ServerShareTextBean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 分享文案
 */
public class ShareTextBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String wxTitle;
    public String wxDesc;
    public String smsTitle;

    public void parse(ServerShareTextBean bean) {
        if (bean == null) {
            return;
        }
        wxTitle = bean.wxTitle;
        wxDesc = bean.wxDesc;
        smsTitle = bean.smsTitle;
    }

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields an empty string for a missing key, so absent keys become empty here,
        // whereas parse copies server nulls as they are.
        wxTitle = json.optString("wxTitle");
        wxDesc = json.optString("wxDesc");
        smsTitle = json.optString("smsTitle");
    }
}
