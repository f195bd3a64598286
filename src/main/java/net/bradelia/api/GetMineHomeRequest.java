/*
 * Loads the personal home data with a parameterless GET to the discover home endpoint. The result
 * is typed as GetMineHomeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMineHomeRequest extends BaseApiRequest<GetMineHomeResponse> {
    public GetMineHomeRequest(HttpCallback<GetMineHomeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverHomeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
