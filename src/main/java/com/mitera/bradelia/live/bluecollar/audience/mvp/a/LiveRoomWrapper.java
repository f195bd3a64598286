/*
 * Carries a single live-room bean as a BaseModel. Its field and constructor match LiveRoomHolder
 * exactly.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

public class LiveRoomWrapper extends BaseModel {
    public ServerBlueCollarLiveRoomBean liveRoom;

    public LiveRoomWrapper(ServerBlueCollarLiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }
}
