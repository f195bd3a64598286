package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveGetPPTRequest extends BaseApiRequest<EmptyResponse> {


    public BossBlueCollarLiveGetPPTRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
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
