package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.JobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.net.bean.LiveAgreementBean;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;
import com.mitera.bradelia.live.net.bean.TencentInfoBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 牛人看到的直播间详情
 */
public class GeekRecruitDetailResponse extends HttpResponse {

    public String liveRecordId;
    public String liveRoomId;
    public String liveTitle;
    /** 0 预约中 1 直播中 2 已结束 3 暂停 4 主播离开 */
    public int liveState;
    public int liveStateHeartbeat;
    public int liveType;
    public int roomPowerLevel;
    public long startTime;
    public String livePromotionalPicture;
    public String liveVideoUrl;
    public String openingVideoUrl;
    public long openingVideoDuration;
    public String latestTurnPptImgUrl;
    public String noticeContent;
    public String welcomeMsg;
    public String warnMsg;
    public boolean supportPpt;
    public boolean supportPlayback;
    public boolean subscribed;
    public int subscribeUserCnt;
    public int liveViewersCnt;
    public int liveViewersOnlineCnt;
    public int positionCnt;
    public boolean canDeliver;
    public int deliverNumLimit;
    public int deliveredNum;
    public long topApplyJobId;
    public String topJobGroupId;
    public List<JobInfoBean> jobList;
    public List<JobGroupBean> jobGroupList;
    public LiveAgreementBean liveAgreement;
    public LuckyDrawInfoBean luckyDrawInfo;
    public TencentInfoBean tencentInfo;

    public String getRecordId() {
        return liveRecordId;
    }
}
