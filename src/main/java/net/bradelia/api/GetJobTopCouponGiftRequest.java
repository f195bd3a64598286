/*
 * Fetches the job top activity gift data with a parameterless GET, typed for
 * GetJobTopCouponGiftResponse. It offers two constructors: one passes a callback to the base
 * request and the other passes none.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetJobTopCouponGiftRequest extends BaseApiRequest<GetJobTopCouponGiftResponse> {
    public GetJobTopCouponGiftRequest() {
        super();
    }

    public GetJobTopCouponGiftRequest(HttpCallback<GetJobTopCouponGiftResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobTopActivityGiftApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
