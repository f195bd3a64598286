/*
 * Defines a GET request for the gift list that declares no fields, so it adds no parameters of its
 * own; the reply type is BlueCollarLiveGiftListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueCollarLiveGiftListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveGiftListRequest extends BaseApiRequest<BlueCollarLiveGiftListResponse> {


    public GeekBlueCollarLiveGiftListRequest(HttpCallback<BlueCollarLiveGiftListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_GIFT_LIST;
    }

    /**
     * GET with nothing exposed, so only the URL selects what comes back.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
