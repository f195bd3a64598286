/*
 * One result of a boss's geek search, reduced to its securityId and lid. parseJson ignores a null
 * object and turns missing keys into empty strings.
 */
package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * boss 搜索牛人结果的一项
 */
public class SearchGeekBean implements Serializable {
    private static final long serialVersionUID = -1L;

    public String securityId;
    public String lid;

    public void parseJson(JSONObject json) {
        if (json == null) return;
        securityId = json.optString("securityId");
        lid = json.optString("lid");
    }
}
