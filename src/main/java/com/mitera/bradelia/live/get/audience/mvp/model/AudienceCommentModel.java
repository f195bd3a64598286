/*
 * Carries a loaded session detail plus an ended flag; GetAudienceActivity reads roomInfo from it
 * to build the header and comment states.
 */
package com.mitera.bradelia.live.get.audience.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;

/**
 * 观看页的房间详情（评论、礼物与发送都从 roomInfo 取场次与房间）
 */
public class AudienceCommentModel extends BaseModel {

    public GetRecordDetailResponse roomInfo;
    public boolean ended;

    public AudienceCommentModel(GetRecordDetailResponse roomInfo, boolean ended) {
        this.roomInfo = roomInfo;
        this.ended = ended;
    }
}
