/*
 * Posts contentId with two int codes, sourceType and recordType, to deletePostApi, reading the
 * reply as a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 删除收藏
 */

public class GetDeletePostRequest extends BaseApiRequest<HttpResponse> {

    public GetDeletePostRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Expose
    public String contentId;

    /**
     * Both codes default to 0 when not set; this class gives no meaning to their values.
     */
    @Expose
    public int sourceType;

    @Expose
    public int recordType;

    @Override
    public String getUrl() {
        return ApiUrls.deletePostApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
