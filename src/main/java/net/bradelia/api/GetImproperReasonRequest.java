/*
 * Parameterless GET to ApiUrls.negativeFeedbackReasonsApi returning GetImproperReasonResponse; it
 * offers constructors with and without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 不合适原因
 */
public class GetImproperReasonRequest extends BaseApiRequest<GetImproperReasonResponse> {
    public GetImproperReasonRequest(HttpCallback<GetImproperReasonResponse> callback) {
        super(callback);
    }

    /**
     * Skips the callback, leaving only the base no-argument construction.
     */
    public GetImproperReasonRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.negativeFeedbackReasonsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
