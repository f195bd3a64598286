/*
 * Wraps a job detail response from the API package so it can be handed to receivers as one event.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

import net.bradelia.api.GetJobDetailResponse;

public class JobDetailEvent extends BaseModel {
    public GetJobDetailResponse jobDetail;

    public JobDetailEvent(GetJobDetailResponse getJobDetailResponse) {
        this.jobDetail = getJobDetailResponse;
    }
}
