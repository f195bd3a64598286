/*
 * Parameterless GET to the item config endpoint, whose reply is read as GetUserProxyInfoResponse;
 * no constructor is declared.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserProxyInfoRequest extends BaseApiRequest<GetUserProxyInfoResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.itemConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
