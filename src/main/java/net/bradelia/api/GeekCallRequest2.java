/*
 * POST to ApiUrls.legacyGeekInfoRightApi with no exposed fields of its own; the callback passed in
 * is typed for a UserPurchaseCommonResponse rather than a reply class of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCallRequest2 extends BaseApiRequest<UserPurchaseCommonResponse> {
    public GeekCallRequest2(HttpCallback<UserPurchaseCommonResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.legacyGeekInfoRightApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
