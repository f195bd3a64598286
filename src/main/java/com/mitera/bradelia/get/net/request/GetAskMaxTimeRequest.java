/*
 * A GET request with no parameters of its own to the ask-max-time endpoint. Its result reaches the
 * callback as a GetAskMaxTimeResponse, and it adds nothing to the base request beyond URL and
 * method.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAskMaxTimeRequest extends BaseApiRequest<GetAskMaxTimeResponse> {

    public GetAskMaxTimeRequest(HttpCallback<GetAskMaxTimeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ASK_MAX_TIME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
