/*
 * Describes a POST to the add-info endpoint that carries a type code and an updateValue string.
 * The reply goes to a GetGeekAddInfoResponse callback.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekAddInfoRequest extends BaseApiRequest<GetGeekAddInfoResponse> {

    public GetGeekAddInfoRequest(HttpCallback<GetGeekAddInfoResponse> callback) {
        super(callback);
    }

    /**
     * type is an int, so it is 0 when unset, while updateValue stays null.
     */
    @Expose
    public int type;

    @Expose
    public String updateValue;

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_ADD_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
