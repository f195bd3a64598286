/*
 * Serializable bag of values passed when opening a job detail, a geek resume or a related page.
 * Callers set the fields directly, and only two helpers derive output from them.
 */
package com.mitera.bradelia.module.commend.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 打开职位详情/牛人简历等页面时传递的参数
 */
public class ParamBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String securityId;
    public long jobId;
    public String lid;
    public long expectId;
    public String secretUserId;
    public String liveRoomId;
    /** 来源页面 */
    public int from;
    public int operation;
    public String jobName;
    public String degreeName;
    public String experienceName;
    public String salaryDesc;
    public String city;
    public String businessDistrict;
    public boolean hasJobClosed;
    public String jobDetailKeywords;
    public String geekName;
    public String geekAvatar;
    public int geekGender;
    public int entrance;
    public boolean isTopJob;
    public boolean similarPosition;
    public int viewType;
    public int simpleEncrypt;
    public String itemPaySourceEntrance;
    public int sourceType;
    public boolean isEditSalaryForAdvanceSearch;
    public int displayType;
    public int umengContinueChatType;
    public int jobClassIndex;
    public int jobLocationIndex;
    public String geekDesc;
    public int matchCount;
    public int listSourceType;
    public String paramAge;
    public String paramSchool;
    public int totalCount;
    public boolean isJobUnPaid;
    public String blueLiveExtraSecurityId;
    /** 牛人使用的“开聊红包”道具 id（红包反馈时上报） */
    public long geekCallUsedId;
    /** 翻页列表末尾“加载更多”的占位项 */
    public boolean hasMore;
    public boolean showRecommendTag;

    /**
     * 列表筛选里的年龄、学校，详情页据此高亮；都没有时为空
     */
    public String getGeekDetailFilterJson() {
        // Returns an empty string when neither filter is set, so callers can test for empty
        // instead of parsing. For example, paramAge "25" with an empty paramSchool gives
        // {"age":"25"}, and setting both adds both keys.
        if (TextUtils.isEmpty(paramAge) && TextUtils.isEmpty(paramSchool)) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(paramAge)) json.put("age", paramAge);
            if (!TextUtils.isEmpty(paramSchool)) json.put("school", paramSchool);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public String getFromString() {
        // Returns from as decimal text, so 3 gives "3".
        return String.valueOf(from);
    }
}
