/*
 * Carries liveRecordId, searchType and startTime for a GET call to LiveApiUrls.ROOM_GROUP_LIST,
 * with a callback typed for GetLiveRoomGroupListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GetLiveRoomGroupListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetLiveRoomGroupListRequest extends BaseApiRequest<GetLiveRoomGroupListResponse> {
    @Expose
    public String liveRecordId;
    @Expose
    public int searchType;
    /**
     * A long, wide enough for values past the int range; when unset it stays 0, as searchType
     * does.
     */
    @Expose
    public long startTime;

    public GetLiveRoomGroupListRequest(HttpCallback<GetLiveRoomGroupListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.ROOM_GROUP_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
