/*
 * Describes a POST to ApiUrls.reportSetHighQApi that reports a quality type for one contentId and
 * expects only an HttpResponse back.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 *
 * @describe 上报内容质量
 */

public class GetReportSetHighQRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String contentId;
    @Expose
    public int type;

    /**
     * The only constructor requires both fields and an ApiRequestCallback, so every exposed field
     * is set once the object is built.
     */
    public GetReportSetHighQRequest(String contentId, int type, ApiRequestCallback<HttpResponse> apiCallBack) {
        super(apiCallBack);
        this.contentId = contentId;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return ApiUrls.reportSetHighQApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
