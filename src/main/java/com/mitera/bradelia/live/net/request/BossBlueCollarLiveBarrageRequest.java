/*
 * POST request that sends one barrage message into a live room, with a type code, text content and
 * a count, expecting an EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveBarrageRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String liveId;

    @Expose
    public int messageType;

    @Expose
    public String content;

    /**
     * sendCount and messageType are ints, so forgetting to set them leaves 0 in the field rather
     * than an absent value.
     */
    @Expose
    public int sendCount;

    public BossBlueCollarLiveBarrageRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_BARRAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
