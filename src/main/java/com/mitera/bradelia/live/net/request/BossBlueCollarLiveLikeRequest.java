/*
 * POST request that sends a like for likeUserId in a live room, with an int type code, returning
 * EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveLikeRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String likeUserId;

    /**
     * Left unset, type holds 0 when the request is built alongside the two ids.
     */
    @Expose
    public int type;

    @Expose
    public String liveId;

    public BossBlueCollarLiveLikeRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_LIKE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
