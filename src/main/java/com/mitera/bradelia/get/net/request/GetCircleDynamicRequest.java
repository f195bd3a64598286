/*
 * Publishes a circle post by POST with text content, a jobId, picture URLs and lid, and the reply
 * is parsed as GetPostResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleDynamicRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public String content;
    @Expose
    public long jobId;
    /**
     * picUrls is one String, so callers pack several picture URLs into it; jobId defaults to 0
     * when unset.
     */
    @Expose
    public String picUrls;
    @Expose
    public String lid;
    public GetCircleDynamicRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CIRCLE_DYNAMIC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
