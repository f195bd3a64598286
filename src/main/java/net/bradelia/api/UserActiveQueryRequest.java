/*
 * Builds a GET to the user-active query endpoint; with no constructor of its own it relies on the
 * no-argument constructor of BaseApiRequest, so no callback is supplied here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserActiveQueryRequest extends BaseApiRequest<UserActiveQueryResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.userActiveQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
