/*
 * Describes a POST to the phone exchange switch status endpoint carrying a job id, answered by a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class PhoneExchangeStarusRequest extends BaseApiRequest<SuccessBooleanResponse> {
    @Expose
    public String jobId;

    /**
     * Takes an ApiRequestCallback instead of the HttpCallback that most of the other requests here
     * use.
     */
    public PhoneExchangeStarusRequest(ApiRequestCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.phoneExchangeSwitchStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
