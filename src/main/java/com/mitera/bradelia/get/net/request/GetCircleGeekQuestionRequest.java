/*
 * POSTs a question to one brand's circle with content, contentDesc, contentDescBackup and lid. The
 * reply is parsed as GetPostResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCircleGeekQuestionRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public String content;
    @Expose
    public String contentDesc;
    /**
     * brandId defaults to 0 when not assigned, and the class checks none of its fields before
     * sending.
     */
    @Expose
    public long brandId;
    @Expose
    public String contentDescBackup;
    @Expose
    public String lid;

    public GetCircleGeekQuestionRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_CIRCLE_GEEK_QUESTION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
