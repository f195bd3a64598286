/*
 * Describes a GET request to the address in ApiUrls.promoteJobBuyVipGuideApi, typed to
 * GetPromoteJobVipPurchaseGuideResponse. It can be built with or without an HttpCallback, and the
 * callback form passes the callback to the base class constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 拉升职位，购买会员提示
 */

public class GetPromoteJobVipPurchaseGuideRequest extends BaseApiRequest<GetPromoteJobVipPurchaseGuideResponse> {

    public GetPromoteJobVipPurchaseGuideRequest() {
    }

    public GetPromoteJobVipPurchaseGuideRequest(HttpCallback<GetPromoteJobVipPurchaseGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.promoteJobBuyVipGuideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
