/*
 * Reports a card exposure action by GET to ApiUrls.prolongExposureApi and gets a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CardExposureStatisticRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The only parameter. It is a free String whose accepted values this class does not fix, and a
     * null value is not checked here.
     */
    @Expose
    public String exposureAction;

    public CardExposureStatisticRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.prolongExposureApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
