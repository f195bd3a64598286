/*
 * Builds a POST request with no body fields to the promote job close-bar endpoint; the callback is
 * typed for PromoteJobVipPurchaseGuideCloseResponse, and only URL and method are overridden.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PromoteJobVipPurchaseGuideCloseRequest extends BaseApiRequest<PromoteJobVipPurchaseGuideCloseResponse> {

    public PromoteJobVipPurchaseGuideCloseRequest(HttpCallback<PromoteJobVipPurchaseGuideCloseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.promoteJobCloseBarApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
