/*
 * Wraps the record detail that GetLiveRoomActivity reposts from each preview state, so the comment
 * pager renders the same record.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;

public class GetLiveRoomState extends BaseModel {
    public GetRecordDetailResponse recordDetail;

    public GetLiveRoomState(GetRecordDetailResponse recordDetail) {
        this.recordDetail = recordDetail;
    }
}
