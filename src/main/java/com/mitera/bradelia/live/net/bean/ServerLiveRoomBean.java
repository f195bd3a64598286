/*
 * Serializable list entry for a live session with title, date, start time, state code and
 * subscription data; isLiveFinished reads the state.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 校招直播列表项
 */
public class ServerLiveRoomBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String liveRecordId;
    public String liveTitle;
    public String liveDate;
    /** 开始时间（毫秒），分组列表向上、向下加载时的基准 */
    public long startTime;
    /** 0 预约中 1 直播中 2 已结束 */
    public int liveState;
    public int subscribeUserCnt;
    public boolean subscribed;

    public boolean isLiveFinished() {
        // True only for liveState 2; 0 and 1 both return false, and so does any other code.
        return liveState == 2;
    }
}
