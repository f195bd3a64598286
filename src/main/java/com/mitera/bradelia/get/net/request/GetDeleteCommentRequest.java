/*
 * Posts commentId to deleteCommentApi, with no other data, and reads the answer as a plain
 * HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 用户删除自己的评论
 */

public class GetDeleteCommentRequest extends BaseApiRequest<HttpResponse> {

    public GetDeleteCommentRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * The only exposed field; nothing here checks that it is set before the POST.
     */
    @Expose
    public String commentId;

    @Override
    public String getUrl() {
        return ApiUrls.deleteCommentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
