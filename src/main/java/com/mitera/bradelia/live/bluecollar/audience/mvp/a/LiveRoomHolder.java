/*
 * Wraps one ServerBlueCollarLiveRoomBean in a BaseModel. The constructor stores the reference as
 * given, so the field may be null.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

public class LiveRoomHolder extends BaseModel {
    public ServerBlueCollarLiveRoomBean liveRoom;

    public LiveRoomHolder(ServerBlueCollarLiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }
}
