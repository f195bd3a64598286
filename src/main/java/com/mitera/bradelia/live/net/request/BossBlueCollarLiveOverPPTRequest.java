/*
 * POST request to the over-PPT endpoint for one live room, returning EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveOverPPTRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String liveId;

    /**
     * liveId comes in through the constructor, as in BossBlueCollarLiveGetPPTRequest, so both PPT
     * requests are built the same way.
     */
    public BossBlueCollarLiveOverPPTRequest(String liveId, HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
        this.liveId = liveId;
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_OVER_P_P_T;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
