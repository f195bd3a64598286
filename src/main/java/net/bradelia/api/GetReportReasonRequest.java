/*
 * Describes a request to ApiUrls.brandReportReasonApi with no parameters, sent as POST and typed
 * to GetReportReasonResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 获取举报原因
 */
public class GetReportReasonRequest extends BaseApiRequest<GetReportReasonResponse> {

    public GetReportReasonRequest(HttpCallback<GetReportReasonResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandReportReasonApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
