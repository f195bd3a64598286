/*
 * Wraps a RecruitDetailResponse, which is a different type from the GeekRecruitDetailResponse
 * carried by the neighbouring detail events, in one event object.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;

public class RecruitDetailLoadEvent extends BaseModel {
    public RecruitDetailResponse detail;

    public RecruitDetailLoadEvent(RecruitDetailResponse recruitDetailResponse) {
        this.detail = recruitDetailResponse;
    }
}
