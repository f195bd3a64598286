/*
 * Holds the room details that GeekRecruitDetailResponse and BossRecruitDetailResponse both
 * inherit: the live record and its state, video and PPT switches, delivery counts, jobs,
 * lucky-draw and Tencent info, speaker and brand, viewer counts, the anchor, and share settings
 * with a mini-program target.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;
import com.mitera.bradelia.live.net.bean.TencentInfoBean;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间详情：牛人与主播两边共有的直播、分享与介绍信息
 */
public class RecruitDetailResponse extends HttpResponse {

    public String liveRecordId;
    public String liveTitle;
    public int liveState;
    public long startTime;
    public String liveRoomId;
    public int liveType;
    public String livePromotionalPicture;
    public String liveVideoUrl;
    public String openingVideoUrl;
    /**
     * An int here, while SaveLiveRecruitRecordRequest sends openingVideoDuration as a long.
     */
    public int openingVideoDuration;
    public String noticeContent;
    public String welcomeMsg;
    public String warnMsg;
    public boolean supportPpt;
    public boolean supportPlayback;
    public boolean subscribed;
    public int positionCnt;
    public boolean canDeliver;
    public int deliverNumLimit;
    public int deliveredNum;
    /**
     * Subclasses add their own job data (applyJobInfos, jobGroupInfos, jobGroupList) beside this
     * flat list.
     */
    public List<JobInfoBean> jobList;
    public LuckyDrawInfoBean luckyDrawInfo;
    public TencentInfoBean tencentInfo;
    public String speakerName;
    public String speakerDuty;
    public long brandId;
    public String brandName;
    public String brandLogo;
    public long comId;
    public String securityId;
    public int liveViewersCnt;
    public int liveViewersOnlineCnt;
    public int subscribeUserCnt;
    public AnchorUser anchorUser;
    public int shareClientType;
    public String shareTitle;
    public String shareDesc;
    public String shareImage;
    public String shareUrl;
    public MiniAppShareConfig miniAppShareConfig;

    /**
     * Reads liveRecordId; a subclass field named recordId is not consulted.
     */
    public String getRecordId() {
        return liveRecordId;
    }

    /**
     * Both nested holders implement Serializable with serialVersionUID pinned at 1, so they can be
     * put in a Bundle or Intent as Serializable extras.
     */
    public static class AnchorUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String tiny;
    }

    public static class MiniAppShareConfig implements Serializable {
        private static final long serialVersionUID = 1L;
        public String miniAppId;
        public String path;
        public String title;
        public String imageUrl;
    }
}
