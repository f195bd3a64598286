/*
 * Builds a GET call to LiveApiUrls.liveAdminListUrl and reads the reply as a
 * GetLiveAdminListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GetLiveAdminListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetLiveAdminListRequest extends BaseApiRequest<GetLiveAdminListResponse> {
    /**
     * Named lid, like the field in GetJobQueryInitDataRequest, and null until the caller assigns
     * it.
     */
    @Expose
    public String lid;

    public GetLiveAdminListRequest(HttpCallback<GetLiveAdminListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.liveAdminListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
