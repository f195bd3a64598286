/*
 * Serializable form state for booking a live talk, plus the booking record's id and review result.
 * copy() pulls the form fields from another bean. equals() compares those form fields to tell
 * whether the form was edited. Two helpers derive a job id list and a count label from
 * selectedJobs.
 */
package com.mitera.bradelia.live.export.bean;

import com.mitera.bradelia.live.net.bean.JobInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 预约宣讲会的信息，经路由以 Serializable 传递
 */
public class ReservePreachBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    /** 展示用的开播时间 */
    public String time;
    /** 提交给服务端的开播时间 */
    public String serverTime;
    /**
     * Wheel position of the chosen time. copy() carries it over, but equals() leaves it out.
     */
    public StatusBean statusBean;
    public String speakerName;
    public String speakerDuty;
    public String email;
    public String anchorUserId;
    public String adminUserIds;
    public String livePromotionalPicture;
    public String livePromotionalPath;
    public int supportLuckyDraw;
    public UploadedVideoInfo uploadedVideoInfo;
    public ArrayList<JobInfoBean> selectedJobs;
    /** 预约记录的直播场次 id（宣讲会列表打开预览、查审核状态时用） */
    public String recordId;
    /** 预约记录的审核状态：0 审核中，1 已通过，2 未通过（judgeRemark 为原因） */
    public int judgeStatus;
    public String judgeRemark;

    /**
     * Copies form fields only; recordId, judgeStatus and judgeRemark keep their current values.
     * selectedJobs gets a new list holding the same job objects, so adding or removing jobs on one
     * bean leaves the other's list alone. statusBean and uploadedVideoInfo stay shared references.
     */
    public void copy(ReservePreachBean other) {
        if (other == null) return;
        title = other.title;
        time = other.time;
        serverTime = other.serverTime;
        statusBean = other.statusBean;
        speakerName = other.speakerName;
        speakerDuty = other.speakerDuty;
        email = other.email;
        anchorUserId = other.anchorUserId;
        adminUserIds = other.adminUserIds;
        livePromotionalPicture = other.livePromotionalPicture;
        livePromotionalPath = other.livePromotionalPath;
        supportLuckyDraw = other.supportLuckyDraw;
        uploadedVideoInfo = other.uploadedVideoInfo;
        selectedJobs = other.selectedJobs == null ? null : new ArrayList<>(other.selectedJobs);
    }

    /**
     * Always returns a list, empty when selectedJobs is null or empty.
     */
    public List<String> getSelectedJobIdList() {
        List<String> ids = new ArrayList<>();
        if (selectedJobs != null) {
            for (JobInfoBean job : selectedJobs) {
                ids.add(String.valueOf(job.id));
            }
        }
        return ids;
    }

    public String getSelectedJobCountText() {
        int count = selectedJobs == null ? 0 : selectedJobs.size();
        // For example, 3 jobs gives 已选择3个职位, while zero or null gives an empty string.
        return count > 0 ? "已选择" + count + "个职位" : "";
    }

    /** 表单内容相同即相等（用来判断是否改过） */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReservePreachBean)) return false;
        ReservePreachBean o = (ReservePreachBean) obj;
        // UploadedVideoInfo does not override equals, so two distinct video objects with the same
        // key compare unequal here.
        return supportLuckyDraw == o.supportLuckyDraw
                && Objects.equals(title, o.title)
                && Objects.equals(time, o.time)
                && Objects.equals(serverTime, o.serverTime)
                && Objects.equals(speakerName, o.speakerName)
                && Objects.equals(speakerDuty, o.speakerDuty)
                && Objects.equals(email, o.email)
                && Objects.equals(anchorUserId, o.anchorUserId)
                && Objects.equals(adminUserIds, o.adminUserIds)
                && Objects.equals(livePromotionalPicture, o.livePromotionalPicture)
                && Objects.equals(livePromotionalPath, o.livePromotionalPath)
                && Objects.equals(uploadedVideoInfo, o.uploadedVideoInfo)
                && Objects.equals(selectedJobs, o.selectedJobs);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, so equal beans still get equal hashes.
        return Objects.hash(title, time, serverTime, speakerName, email);
    }
}
