/*
 * Reply type of GeekBlueCollarLiveMixRoomListRequest, so each instance holds the rooms for that
 * request's page number.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

public class BlueCollarLiveRoomListResponse extends HttpResponse {
    /** 一页直播间；hasMore 为还有下一页 */
    public List<ServerBlueCollarLiveRoomBean> liveRoomList;
    public boolean hasMore;
}
