/*
 * Describes a POST to ApiUrls.reportApi that reports a piece of content with a code, a subCode,
 * its topicId and optional addition text, with the reply typed as plain HttpResponse. One
 * constructor takes only a callback and leaves every field to the caller. The other fills four of
 * the fields at once.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetReportRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String contentId;
    @Expose
    public int code;
    @Expose
    public String topicId;
    @Expose
    public int subCode;
    @Expose
    public String addition;

    public GetReportRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * The parameters arrive in the order contentId, topicId, code, subCode, which differs from the
     * field order. addition is not set here and stays null unless assigned afterwards. This
     * constructor takes an ApiRequestCallback rather than an HttpCallback.
     */
    public GetReportRequest(String contentId, String topicId, int code, int subCode, ApiRequestCallback<HttpResponse> apiCallBack) {
        super(apiCallBack);
        this.contentId = contentId;
        this.code = code;
        this.topicId = topicId;
        this.subCode = subCode;
    }

    @Override
    public String getUrl() {
        return ApiUrls.reportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
