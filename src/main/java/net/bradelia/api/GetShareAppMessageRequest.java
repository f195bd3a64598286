/*
 * Describes a GET request for interview share data at ApiUrls.interviewAppShareApi. It carries
 * seven string values: the interview, geek, expectation, job and security ids, plus param and
 * sourceType. Its result type, GetShareAppMessageResponse, is shared with GetShareGeekRequest and
 * GetShareInterviewRequest, so a change to that response affects all three.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板端获取分享面试数据
 */

public class GetShareAppMessageRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    @Expose
    public String interviewId;
    @Expose
    public String param;
    @Expose
    public String geekId;
    @Expose
    public String expectId;
    @Expose
    public String securityId;
    @Expose
    public String jobId;
    @Expose
    public String sourceType;

    public GetShareAppMessageRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewAppShareApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
