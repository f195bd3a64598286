package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 申请上台的结果
 */
public class StageApplyResponse extends HttpResponse {

    /** 分到的麦位，没有空位时为 -1 */
    public int seatNum = -1;
}
