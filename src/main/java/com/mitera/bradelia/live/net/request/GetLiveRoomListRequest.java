/*
 * Carries type and page for a GET call to LiveApiUrls.ROOM_LIST, with a callback typed for
 * GetLiveRoomListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GetLiveRoomListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetLiveRoomListRequest extends BaseApiRequest<GetLiveRoomListResponse> {

    @Expose
    public int type;

    /**
     * No page size field exists here, unlike the recruit-records request; page stays 0 unless set.
     */
    @Expose
    public int page;

    public GetLiveRoomListRequest(HttpCallback<GetLiveRoomListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.ROOM_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
