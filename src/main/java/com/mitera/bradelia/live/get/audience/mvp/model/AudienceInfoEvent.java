/*
 * Wraps a recruit detail for the page header; GetRecordDetailResponse is a subclass, so a session
 * detail can be passed in directly.
 */
package com.mitera.bradelia.live.get.audience.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;

/**
 * 直播间顶部信息（主播、标题、观看人数、宣讲人）
 */
public class AudienceInfoEvent extends BaseModel {

    public RecruitDetailResponse recruitDetail;

    public AudienceInfoEvent(RecruitDetailResponse recruitDetail) {
        this.recruitDetail = recruitDetail;
    }
}
