/*
 * Extends the recruit detail with the session's record id, a start countdown and its PPT pages.
 * getRecordId returns this class's own recordId field, so callers of the parent method get the
 * session id.
 */
package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.bean.PptItemBean;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;

import java.util.List;

/**
 * 社区直播的场次详情（直播间详情的标题、主播、宣讲人等都在父类）
 */
public class GetRecordDetailResponse extends RecruitDetailResponse {

    public String recordId;
    /** 距开播的毫秒数；主播的 PPT 页 */
    public long liveStartTimeCountDown;
    public List<PptItemBean> pptInfos;

    @Override
    public String getRecordId() {
        return recordId;
    }
}
