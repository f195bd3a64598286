/*
 * The no-argument constructor leaves both ints at 0; the two-argument one fills them, e.g. (5, 1)
 * gives heartbeat 5 and state 1.
 */
package com.mitera.bradelia.live.net.response;

import net.bradelia.base.HttpResponse;

public class GeekRecruitHeartBeatResponse extends HttpResponse {
    /** 直播状态与它的心跳序号（序号大的状态更新） */
    public int liveStateHeartbeat;
    public int liveState;

    public GeekRecruitHeartBeatResponse() {
    }

    public GeekRecruitHeartBeatResponse(int liveStateHeartbeat, int liveState) {
        this.liveStateHeartbeat = liveStateHeartbeat;
        this.liveState = liveState;
    }
}
