/*
 * Sends a GET to ApiUrls.configCustomApi with no parameters of its own; the ServerConfigResponse
 * goes to the callback given to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ServerConfigRequest extends BaseApiRequest<ServerConfigResponse> {
    public ServerConfigRequest(HttpCallback<ServerConfigResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.configCustomApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
