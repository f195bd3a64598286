/*
 * Builds the GET request for the coupon popup list. It hands the base request the endpoint
 * ApiUrls.bossCouponGiftApi and the reply type GetCouponPopupListResponse, and declares no
 * parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCouponPopupListRequest extends BaseApiRequest<GetCouponPopupListResponse> {

    /**
     * Builds the request with no callback; the second constructor passes one to the base class
     * instead.
     */
    public GetCouponPopupListRequest() {
        super();
    }

    public GetCouponPopupListRequest(HttpCallback<GetCouponPopupListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossCouponGiftApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
