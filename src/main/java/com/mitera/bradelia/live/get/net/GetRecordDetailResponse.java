package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.net.response.RecruitDetailResponse;

/**
 * 社区直播的场次详情（直播间详情的标题、主播、宣讲人等都在父类）
 */
public class GetRecordDetailResponse extends RecruitDetailResponse {

    public String recordId;

    @Override
    public String getRecordId() {
        return recordId;
    }
}
