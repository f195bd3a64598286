/*
 * Describes a POST call to ApiUrls.URL_CLOSE_REC_TAGS that carries no fields of its own. The reply
 * is parsed into the plain HttpResponse, so the callback sees only the base response fields.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CloseRecTagsRequest extends BaseApiRequest<HttpResponse> {

    public CloseRecTagsRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CLOSE_REC_TAGS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
