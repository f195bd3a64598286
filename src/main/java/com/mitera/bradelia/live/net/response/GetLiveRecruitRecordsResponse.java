/*
 * Holds ReservePreachBean records and a hasMore flag; the pinned serialVersionUID keeps the stream
 * identity fixed if instances are Java-serialized.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.export.bean.ReservePreachBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * 招聘（宣讲会）记录列表
 */
public class GetLiveRecruitRecordsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ReservePreachBean> recordList;
    public boolean hasMore;
}
