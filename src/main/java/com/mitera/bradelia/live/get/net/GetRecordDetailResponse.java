package com.mitera.bradelia.live.get.net;

import net.bradelia.base.HttpResponse;

/**
 * 社区直播的场次详情
 */
public class GetRecordDetailResponse extends HttpResponse {

    public String recordId;
    public String liveRoomId;
    public int liveState;

    public String getRecordId() {
        return recordId;
    }
}
