/*
 * Fetches the time left on the VIP filter privilege with a GET to
 * ApiUrls.recommentFilterRemainTimeApi; it declares no fields of its own, and the answer arrives
 * as GetVipPrivilegeFilterRemainingTimeResponse holding a single long.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetVipPrivilegeFilterRemainingTimeRequest extends BaseApiRequest<GetVipPrivilegeFilterRemainingTimeResponse> {
    public GetVipPrivilegeFilterRemainingTimeRequest(HttpCallback<GetVipPrivilegeFilterRemainingTimeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommentFilterRemainTimeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
