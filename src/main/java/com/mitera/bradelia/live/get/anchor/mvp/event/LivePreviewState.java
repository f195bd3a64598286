/*
 * Preview snapshot for the live stage: the record, reserved flag and start time come from the
 * constructor, initialized is always set true there, and finished and tip keep their defaults
 * until assigned.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;

public class LivePreviewState extends BaseModel {

    public boolean reserved;

    public GetRecordDetailResponse recordDetail;

    public boolean finished;

    public boolean initialized;

    public long startTime;

    public String tip;

    public LivePreviewState(GetRecordDetailResponse recordDetail, boolean reserved, long startTime) {
        this.reserved = reserved;
        this.startTime = startTime;
        this.recordDetail = recordDetail;
        this.initialized = true;
    }
}
