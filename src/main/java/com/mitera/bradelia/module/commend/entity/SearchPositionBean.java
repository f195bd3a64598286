package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 牛人搜索职位结果的一项
 */
public class SearchPositionBean implements Serializable {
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
        JSONArray labels = json.optJSONArray("jobLabels");
        if (labels != null) {
            jobLabels = new ArrayList<>();
            for (int i = 0; i < labels.length(); i++) {
                jobLabels.add(labels.optString(i));
            }
        }
    }
}
