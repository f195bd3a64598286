/*
 * Room data that extends HttpResponse, so one object is both the parsed result of the room info
 * request and a list entry. Besides timing, counts and state codes it nests job, ad, video and PPT
 * beans. PPT state runs through isEnablePPT, isOpenPPT and setPptIndex: support comes from
 * supportPpt, while the current page lives in pptInfo, which setPptIndex creates on first use.
 */
package com.mitera.bradelia.live.net.bean;

import android.content.Context;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 蓝领直播间信息（房间接口的返回，亦作列表项）
 */
public class ServerBlueCollarLiveRoomBean extends HttpResponse {

    public String liveRecordId;
    public String liveRoomId;
    public String liveTitle;
    public String companyName;
    public String speakerId;
    public String speakerName;
    public String speakerHeadTiny;
    public long startTime;
    public long endTime;
    public String startTimeDesc;
    /**
     * Countdown value kept apart from startTime; this class never recomputes one from the other.
     */
    public long liveStartTimeCountDown;
    /** 0 未开始 1 直播中 2 暂停 3 已结束 */
    public int liveState;
    public int liveRoomType;
    public int roomType;
    /** 1 主播 2 招聘官 3 蓝领 */
    public int identity;
    public int watchStatus;
    public int liveViewersCnt;
    public String liveViewersCntDesc;
    public int positionCnt;
    public int inviteResumeInterval;
    public boolean supportPpt;
    public int pptStatus;
    public int liveJobState;
    public String liveVideoUrl;
    public LiveVideoBean liveVideo;
    public LiveJobBean liveJob;
    /**
     * A list of jobs kept beside the single liveJob; the two are separate fields and not synced
     * here.
     */
    public List<LiveJobBean> jobList;
    public List<LiveAdBean> advList;
    public PptBean pptInfo;
    public List<String> pptList;

    /**
     * Reports support alone, whether or not any page has been set yet.
     */
    public boolean isEnablePPT() {
        return supportPpt;
    }

    /**
     * True only when PPT is supported and pptInfo exists; supportPpt true with pptInfo null gives
     * false until setPptIndex runs.
     */
    public boolean isOpenPPT() {
        return supportPpt && pptInfo != null;
    }

    /**
     * Overwrites index, picUrl and opUid of the current page in place, so any holder of the same
     * pptInfo sees the change.
     */
    public void setPptIndex(int index, String picUrl, String opUid) {
        // Creating pptInfo here means that after this call isOpenPPT depends on supportPpt alone.
        if (pptInfo == null) {
            pptInfo = new PptBean();
        }
        pptInfo.index = index;
        pptInfo.picUrl = picUrl;
        pptInfo.opUid = opUid;
    }

    /**
     * Maps liveState 1, 2 and 3 to fixed strings; 0 and any unknown code fall to the default, so a
     * value such as 5 also reads as not started.
     */
    public String getLiveStatusString(Context context) {
        switch (liveState) {
            case 1:
                return "直播中";
            case 2:
                return "暂停中";
            case 3:
                return "已结束";
            default:
                return "未开始";
        }
    }

    /**
     * Job entry nested in the room; its delivery check and title text are derived from jobStatus,
     * salaryDesc and jobDesc.
     */
    public static class LiveJobBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String jobId;
        public String securityId;
        public String title;
        public String jobHomePage;
        public String salaryDesc;
        public String jobDesc;
        public int jobStatus;
        public boolean delivered;

        /** 招聘中的职位才可投递 */
        public boolean isDeliverSuitable() {
            // Only jobStatus 0 qualifies, and 0 is also the int default, so a job whose status was
            // never set counts as deliverable.
            return jobStatus == 0;
        }

        public String titleDes() {
            // A null or empty salary yields jobDesc alone, or an empty string when jobDesc is null
            // too, so this branch never returns null.
            if (salaryDesc == null || salaryDesc.isEmpty()) return jobDesc == null ? "" : jobDesc;
            if (jobDesc == null || jobDesc.isEmpty()) return salaryDesc;
            // With both present, salaryDesc 8-10K and jobDesc Driver give 8-10K·Driver, joined by
            // a middle dot.
            return salaryDesc + "·" + jobDesc;
        }
    }

    /**
     * Current PPT page: index, image URL and opUid, as written by setPptIndex.
     */
    public static class PptBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public int index;
        public String picUrl;
        public String opUid;
    }

    public static class LiveAdBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String picUrl;
        public String jumpUrl;
    }

    public static class LiveVideoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<String> jobDescList;
        public List<String> jobWelfs;
        public List<String> cityNameList;
    }
}
