/*
 * Posts cardId and a type code to courseShowApi and reads the reply as a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 展示或隐藏 接口
 */

public class GetCourseShowRequest extends BaseApiRequest<HttpResponse> {

    public GetCourseShowRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * Left at the default 0, type matches neither documented value, 1 or 2, since nothing here
     * sets it.
     */
    @Expose
    public int type; // 展示/隐藏 1/2
    @Expose
    public String cardId;

    @Override
    public String getUrl() {
        return ApiUrls.courseShowApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
