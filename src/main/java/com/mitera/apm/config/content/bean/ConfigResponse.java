/*
 * Gson-mapped server reply that adds an app key, a user id, a content string and two long
 * timestamps to whatever ApmResponse already carries, each under a JSON key of the same name.
 */
package com.mitera.apm.config.content.bean;

import com.google.gson.annotations.SerializedName;
import com.mitera.apm.common.net.ApmResponse;

public class ConfigResponse extends ApmResponse {

    private static final long serialVersionUID = -6130417550876968419L;

    @SerializedName("appKey")
    public String appKey;
    @SerializedName("userId")
    public long userId;
    @SerializedName("content")
    public String content;
    @SerializedName("addTime")
    public long addTime;
    @SerializedName("updateTime")
    public long updateTime;

}
