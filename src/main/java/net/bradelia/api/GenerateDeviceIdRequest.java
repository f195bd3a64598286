/*
 * Sends a POST to ApiUrls.generateDeviceIdApi with no fields declared here, and the reply is typed
 * as GenerateDeviceIdResponse and goes to the callback given at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GenerateDeviceIdRequest extends BaseApiRequest<GenerateDeviceIdResponse> {

    public GenerateDeviceIdRequest(HttpCallback<GenerateDeviceIdResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.generateDeviceIdApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
