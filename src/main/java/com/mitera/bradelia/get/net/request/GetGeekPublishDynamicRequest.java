/*
 * Describes a POST to the endpoint that publishes a dynamic entry. It carries lid, text content, a
 * picture URL and an isReal marker. The reply is typed as GetPostResponse and goes to the
 * callback.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekPublishDynamicRequest extends BaseApiRequest<GetPostResponse> {

    public GetGeekPublishDynamicRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_GEEK_PUBLISH_DYNAMIC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Expose
    public String lid;

    @Expose
    public String content;

    @Expose
    public String picUrl;

    /**
     * isReal is a String, not a boolean, so it is null rather than false when unset.
     */
    @Expose
    public String isReal;


}
