/*
 * Pairs a live-room bean with an integer position, roomIndex, that the caller supplies at
 * construction.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

public class RoomInfo extends BaseModel {
    public int roomIndex;
    public ServerBlueCollarLiveRoomBean liveRoom;

    public RoomInfo(ServerBlueCollarLiveRoomBean liveRoom, int index) {
        this.liveRoom = liveRoom;
        roomIndex = index;
    }

}
