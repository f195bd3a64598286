/*
 * Builds a POST to contentLikeApi whose reply is parsed into GetCollectResponse. The four @Expose
 * fields lid, contentId, source and operateType hold the parameters, and both constructors leave
 * them at null or 0 until the caller assigns them.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.api.GetCollectResponse;
import net.bradelia.base.BaseApiRequest;

public class GetContentLikeRequest extends BaseApiRequest<GetCollectResponse> {
    @Expose
    public String lid;

    @Expose
    public String contentId;

    @Expose
    public String source;

    @Expose
    public int operateType;

    /**
     * Without a callback, BaseApiRequest's no-argument constructor is used instead.
     */
    public GetContentLikeRequest() {
        super();
    }

    public GetContentLikeRequest(HttpCallback<GetCollectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.contentLikeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
