/*
 * Carries no totalSize, unlike GetLiveRoomGroupListResponse, so no overall count is available from
 * this reply.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 校招直播列表的一页（与分组列表同名的 liveList、hasMore）
 */
public class GetLiveRoomListResponse extends HttpResponse {

    public List<ServerLiveRoomBean> liveList;
    public boolean hasMore;
}
