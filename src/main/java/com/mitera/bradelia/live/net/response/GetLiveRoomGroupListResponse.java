/*
 * Reply with ServerLiveRoomBean items in liveList, plus hasMore and a totalSize that
 * GetLiveRoomListResponse lacks.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GetLiveRoomGroupListResponse extends HttpResponse {

    public List<ServerLiveRoomBean> liveList;
    public boolean hasMore;
    public int totalSize;
}
