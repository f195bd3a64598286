/*
 * Serializable launch parameters for the job-posting screen: a URL-encoded JSON string and the
 * name of the page that started posting. getFrom reads the from key out of that JSON.
 */
package com.mitera.bradelia.module.position.entity.post;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 发布职位页的入参：zpParams 为协议带来的 url 编码 JSON，其中的 from 为 "safe" 时来自用户中心；
 * sourceClass 为发起发布的页面。
 */
public class JobExtraParamBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String zpParams;
    public String sourceClass;

    /**
     * 招聘者为自己发布职位
     */
    public static JobExtraParamBean getSelf() {
        // Both fields stay null, so getFrom on this instance returns null.
        return new JobExtraParamBean();
    }

    public void setZpParams(String zpParams) {
        this.zpParams = zpParams;
    }

    public void setSourceClass(String sourceClass) {
        this.sourceClass = sourceClass;
    }

    public String getFrom() {
        if (TextUtils.isEmpty(zpParams)) return null;
        try {
            // Decodes as UTF-8, then parses. Any decoding or JSON error returns null, and a
            // missing key also returns null through the optString default.
            return new JSONObject(URLDecoder.decode(zpParams, "UTF-8")).optString("from", null);
        } catch (Exception e) {
            return null;
        }
    }
}
