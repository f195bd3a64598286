/*
 * Builds a GET call to LiveApiUrls.blueLiveUserInfoUrl and reads the reply as a
 * GetBlueLiveUserInfoResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GetBlueLiveUserInfoResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Declares no fields, so it adds no values of its own to the request.
 */
public class GetBlueLiveUserInfoRequest extends BaseApiRequest<GetBlueLiveUserInfoResponse> {

    /**
     * A callback is the only input this class accepts.
     */
    public GetBlueLiveUserInfoRequest(HttpCallback<GetBlueLiveUserInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.blueLiveUserInfoUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
