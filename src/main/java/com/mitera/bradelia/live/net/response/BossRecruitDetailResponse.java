/*
 * Extends the shared room detail with the boss-side data: record and level, edit permission,
 * millisecond countdowns, end-page figures, and jobs both as a flat list and in groups.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;

import java.util.List;

/**
 * 主播（boss）看到的直播间详情
 */
public class BossRecruitDetailResponse extends RecruitDetailResponse {

    /**
     * The inherited getRecordId returns liveRecordId, not this recordId field.
     */
    public String recordId;
    public int roomLevel;
    public boolean canEdit;
    /** 主播的用户 id */
    public long anchorUserId;
    /** 距开播的毫秒数；暂停剩余与可暂停的总毫秒数 */
    public long liveStartTimeCountDown;
    public long suspendTimeRemaining;
    public long suspendTimeLength;
    /** 结束页的数据：直播时长、收到的简历数、完整数据报告的链接；liveVideoFlag 为 1 时回放生成中 */
    public String liveElapsedTime;
    public int resumeDeliverCnt;
    public String moreLiveReport;
    public int liveVideoFlag;
    public List<JobInfoBean> applyJobInfos;
    public List<BossJobGroupBean> jobGroupInfos;
}
