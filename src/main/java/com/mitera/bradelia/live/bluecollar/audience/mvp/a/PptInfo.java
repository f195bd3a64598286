/*
 * Answers slide-related questions about one live-room bean: whether slides are supported, who
 * operates them, which slide is current, and whether the logged-in user is the speaker. hasPpt and
 * getPptIndex accept a null room. isPptOperator, getPptOpUid and isCurrentSpeaker read liveRoom
 * directly, so they need a non-null room.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.zalsara.lbase.util.LText;

public class PptInfo extends BaseModel {
    public ServerBlueCollarLiveRoomBean liveRoom;
    public boolean pptEnabled = true;

    public PptInfo(ServerBlueCollarLiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean hasPpt() {//是否有ppt
        return liveRoom != null && liveRoom.supportPpt;
    }

    public boolean isPptOperator(String uid) {//是否是ppt操作者
        return liveRoom.pptInfo != null && uid.equals(liveRoom.pptInfo.opUid);
    }

    public String getPptOpUid() {
        return liveRoom.pptInfo != null ? liveRoom.pptInfo.opUid : "";
    }

    public int getPptIndex() {
        // Falls back to 1 when either the room or its slide info is null.
        return liveRoom != null && liveRoom.pptInfo != null ? liveRoom.pptInfo.index : 1;
    }

    public boolean isCurrentSpeaker() {//是否是当前发言者
        // In a type 1 room every viewer counts as the speaker. In a type 2 room, speakerId is
        // compared with the logged-in uid as text: uid 42 matches speakerId "42". Any other type
        // returns false.
        return liveRoom.liveRoomType == 1 || (liveRoom.liveRoomType == 2 &&
                LText.equal(liveRoom.speakerId, String.valueOf(UserManager.getUid())));
    }

}
