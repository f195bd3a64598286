/*
 * Defines a paged GET request for the mixed room list; each reply is a
 * BlueCollarLiveRoomListResponse holding the rooms of the page asked for.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueCollarLiveRoomListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveMixRoomListRequest extends BaseApiRequest<BlueCollarLiveRoomListResponse> {

    /**
     * The sole exposed field; an unset page reads 0.
     */
    @Expose
    public int page;

    public GeekBlueCollarLiveMixRoomListRequest(HttpCallback<BlueCollarLiveRoomListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_MIX_ROOM_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
