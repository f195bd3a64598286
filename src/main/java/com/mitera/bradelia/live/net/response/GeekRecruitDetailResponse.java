/*
 * Adds viewer-side fields to the shared room detail; liveStateHeartbeat matches the same-named int
 * of GeekRecruitHeartBeatResponse, so the two can be compared to spot the newer state.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.JobGroupBean;
import com.mitera.bradelia.live.net.bean.LiveAgreementBean;

import java.util.List;

/**
 * 牛人看到的直播间详情
 */
public class GeekRecruitDetailResponse extends RecruitDetailResponse {

    public int liveStateHeartbeat;
    public int roomPowerLevel;
    public String latestTurnPptImgUrl;
    public long topApplyJobId;
    public String topJobGroupId;
    public List<JobGroupBean> jobGroupList;
    public LiveAgreementBean liveAgreement;

}
