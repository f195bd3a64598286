/*
 * Entry to a special zone inside search results. It is parsed from JSON, read only through its
 * getters, and never counts as disabled.
 */
package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.commend.interfaces.Disableable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 搜索结果中的专区入口
 */
public class SearchZoneBean implements Serializable, Disableable {
    private static final long serialVersionUID = -1L;

    private String lid;
    private String city;
    private String title;
    private String subTitle;
    private String content;
    private String backgroundUrl;

    public void parseJson(JSONObject json) {
        // A null object leaves every field as it was, and a missing key becomes "".
        if (json == null) return;
        lid = json.optString("lid");
        city = json.optString("city");
        title = json.optString("title");
        subTitle = json.optString("subTitle");
        content = json.optString("content");
        backgroundUrl = json.optString("backgroundUrl");
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    public String getLid() {
        return lid;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
