/*
 * Wraps one recruit detail response in an event object; the constructor stores the reference
 * without copying it.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;

public class RecruitDetailUpdateEvent extends BaseModel {
    public GeekRecruitDetailResponse detail;

    public RecruitDetailUpdateEvent(GeekRecruitDetailResponse geekRecruitDetailResponse) {
        this.detail = geekRecruitDetailResponse;
    }
}
