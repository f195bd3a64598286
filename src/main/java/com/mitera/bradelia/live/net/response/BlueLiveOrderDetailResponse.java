/*
 * Reply with one room's details: owner name and id, titles, brand name and logo, status, timing
 * values and a nested BlueLiveRoomVoBean.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.bluecollar.order.bean.BlueLiveRoomVoBean;

import net.bradelia.base.HttpResponse;

/**
 * 功能：直播间Room信息返回bean
 */
public class BlueLiveOrderDetailResponse extends HttpResponse {
    public String userName;
    public String title;
    public String brandName;
    public int userId;
    public String brandLogo;
    public int status;
    /**
     * The countdown is an int and startTime a long; each reads 0 when absent from the JSON.
     */
    public int liveStartTimeCountDown;
    public long startTime;
    public String opReason;
    public BlueLiveRoomVoBean liveRoomVo;

    public String liveTitle;
    public int liveId;
}
