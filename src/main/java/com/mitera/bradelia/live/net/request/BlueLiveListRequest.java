/*
 * Describes a GET request for one page of live sessions; its result type is BlueLiveListResponse,
 * matching the callback.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueLiveListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BlueLiveListRequest extends BaseApiRequest<BlueLiveListResponse> {

    /**
     * The constructor takes only the callback, so identity, pageNo and pageSize must be assigned
     * before sending or they stay 0.
     */
    @Expose
    public int identity;

    @Expose
    public int pageNo;

    @Expose
    public int pageSize;

    public BlueLiveListRequest(HttpCallback<BlueLiveListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BLUE_LIVE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
