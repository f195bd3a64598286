/*
 * One job result from a geek's search, filled from a JSON object by parseJson. Scalar fields use
 * the opt getters, so a missing key gives "" or 0. The three list fields are set only when their
 * array is present, so on a new bean they stay null otherwise. It implements Disableable but never
 * reports itself disabled.
 */
package com.mitera.bradelia.module.commend.entity;

import com.google.gson.reflect.TypeToken;
import com.lordera.util.GsonUtils;
import com.mitera.bradelia.module.commend.interfaces.Disableable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;
import net.bradelia.api.bean.ServerAfterNameIconBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 牛人搜索职位结果的一项
 */
public class SearchPositionBean implements Serializable, Disableable {
    private static final long serialVersionUID = -1L;

    public long userId;
    public long jobId;
    public String securityId;
    public String lid;
    public String positionName;
    public String company;
    public String degreeName;
    public String workYear;
    public String salaryDesc;
    public String locationName;
    public String areaDistrict;
    public String areaBusinessName;
    public String avatarUrl;
    public String bossUserName;
    public String bossTitle;
    public int certification;
    public int tag;
    public String afterNameIcon;
    public List<String> jobLabels;
    public String stageName;
    public List<ServerAfterNameIconBean> afterNameIcons;
    public List<ServerWordHighlightBean> hlmatches;

    @Override
    public boolean isDisabled() {
        // Always false, so no search position ever counts as disabled.
        return false;
    }

    public void parseJson(JSONObject json) {
        if (json == null) return;
        userId = json.optLong("userId");
        jobId = json.optLong("jobId");
        securityId = json.optString("securityId");
        lid = json.optString("lid");
        positionName = json.optString("positionName");
        company = json.optString("company");
        degreeName = json.optString("degreeName");
        workYear = json.optString("workYear");
        salaryDesc = json.optString("salaryDesc");
        locationName = json.optString("locationName");
        areaDistrict = json.optString("areaDistrict");
        areaBusinessName = json.optString("areaBusinessName");
        avatarUrl = json.optString("avatarUrl");
        bossUserName = json.optString("bossUserName");
        bossTitle = json.optString("bossTitle");
        certification = json.optInt("certification");
        tag = json.optInt("tag");
        afterNameIcon = json.optString("afterNameIcon");
        stageName = json.optString("stageName");
        // Icons and highlight matches are turned back into JSON text and handed to Gson with a
        // TypeToken, which maps them onto the typed bean lists.
        JSONArray icons = json.optJSONArray("afterNameIcons");
        if (icons != null) {
            afterNameIcons = GsonUtils.getGson().fromJson(icons.toString(), new TypeToken<List<ServerAfterNameIconBean>>() {
            }.getType());
        }
        JSONArray matches = json.optJSONArray("hlmatches");
        if (matches != null) {
            hlmatches = GsonUtils.getGson().fromJson(matches.toString(), new TypeToken<List<ServerWordHighlightBean>>() {
            }.getType());
        }
        JSONArray labels = json.optJSONArray("jobLabels");
        if (labels != null) {
            jobLabels = new ArrayList<>();
            // Each label is read with optString, so the list keeps the array's order and length.
            for (int i = 0; i < labels.length(); i++) {
                jobLabels.add(labels.optString(i));
            }
        }
    }
}
