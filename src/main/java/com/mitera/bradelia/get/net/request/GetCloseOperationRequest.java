/*
 * POSTs operationId and an int type to the close-operation endpoint, and the reply is a plain
 * HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * No constructor is declared, so the implicit no-argument one is used and no callback is passed to
 * the base class.
 */
public class GetCloseOperationRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String operationId;
    @Expose
    public int type;

    @Override
    public String getUrl() {
        return ApiUrls.URL_CLOSE_OPERATION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
