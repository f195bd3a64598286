/*
 * GET request for the details of one live order, identified by liveId, returning a
 * BlueLiveOrderDetailResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueLiveOrderDetailResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BlueLiveOrderDetailRequest extends BaseApiRequest<BlueLiveOrderDetailResponse> {

    @Expose
    public String liveId;

    public BlueLiveOrderDetailRequest(HttpCallback<BlueLiveOrderDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BLUE_LIVE_ORDER_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
