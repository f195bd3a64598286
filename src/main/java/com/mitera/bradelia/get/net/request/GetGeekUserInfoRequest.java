/*
 * Describes a GET for one user's info, keyed by a numeric geekId plus a sourceType code. The reply
 * is delivered as GetGeekUserInfoResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekUserInfoRequest extends BaseApiRequest<GetGeekUserInfoResponse> {
    public GetGeekUserInfoRequest(HttpCallback<GetGeekUserInfoResponse> callback) {
        super(callback);
    }

    /**
     * A long, unlike the String ids in the other requests here, and 0 when unset.
     */
    @Expose
    public long geekId;

    @Expose
    public int sourceType;


    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_USER_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * The body is empty and does not call super, so cancelling does nothing in this class.
     */
    @Override
    public void cancelRequest() {

    }
}
