/*
 * Describes a GET request for interview share data that sends only interviewId, to
 * ApiUrls.interviewAppShareAltApi. GetShareAppMessageRequest uses a different endpoint and more
 * parameters. Both parse into the same GetShareAppMessageResponse.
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

public class GetShareInterviewRequest extends BaseApiRequest<GetShareAppMessageResponse> {

    @Expose
    public String interviewId;

    public GetShareInterviewRequest(HttpCallback<GetShareAppMessageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewAppShareAltApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
