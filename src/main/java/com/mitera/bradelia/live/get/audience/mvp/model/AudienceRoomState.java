/*
 * Wraps a session detail as the state for the comment pager presenter; GetAudienceActivity fills
 * it in renderRecord.
 */
package com.mitera.bradelia.live.get.audience.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;

/**
 * 观看页评论分页的房间状态
 */
public class AudienceRoomState extends BaseModel {

    public GetRecordDetailResponse roomInfo;

    public AudienceRoomState(GetRecordDetailResponse roomInfo) {
        this.roomInfo = roomInfo;
    }
}
