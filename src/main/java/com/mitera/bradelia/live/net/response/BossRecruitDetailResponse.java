package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 主播（boss）看到的直播间详情
 */
public class BossRecruitDetailResponse extends HttpResponse {

    public String recordId;
    public String liveRoomId;
    public String liveTitle;
    /** 0 预约中 1 直播中 2 已结束 3 暂停 4 审核中 */
    public int liveState;
    public String liveType;
    public int roomLevel;
    public long startTime;
    public String livePromotionalPicture;
    public String noticeContent;
    public boolean canEdit;
    public List<JobInfoBean> applyJobInfos;
    public List<BossJobGroupBean> jobGroupInfos;
}
