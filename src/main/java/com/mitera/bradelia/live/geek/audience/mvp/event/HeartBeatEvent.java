/*
 * Wraps one recruit heartbeat response so receivers get it as a single event object; the
 * constructor stores the reference without copying it.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.response.GeekRecruitHeartBeatResponse;

public class HeartBeatEvent extends BaseModel {
    public GeekRecruitHeartBeatResponse heartBeat;

    public HeartBeatEvent(GeekRecruitHeartBeatResponse geekRecruitHeartBeatResponse) {
        this.heartBeat = geekRecruitHeartBeatResponse;
    }
}
