/*
 * GET request for a live room's PPT, answered with BlueCollarStartPptResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueCollarStartPptResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveGetPPTRequest extends BaseApiRequest<BlueCollarStartPptResponse> {

    @Expose
    public String liveId;

    /**
     * Takes liveId directly, like BossBlueCollarLiveOverPPTRequest, while the other requests here
     * need it assigned after construction; a null argument is stored as is.
     */
    public BossBlueCollarLiveGetPPTRequest(String liveId, HttpCallback<BlueCollarStartPptResponse> httpCallback) {
        super(httpCallback);
        this.liveId = liveId;
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_GET_P_P_T;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
