/*
 * Describes a POST to ApiUrls.homePageDynamicApi that carries a target, text content, a picture
 * URL and a lid, with the reply typed as GetPostResponse. The caller fills the public fields
 * before sending. The callback given at construction is handed straight to the base class.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetHomePageDynamicRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public int target;
    @Expose
    public String content;
    @Expose
    public String picUrl;
    @Expose
    public String lid;

    public GetHomePageDynamicRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homePageDynamicApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
