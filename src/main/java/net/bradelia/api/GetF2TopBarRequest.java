/*
 * Fetches the F2 top bar with a parameterless GET to ApiUrls.friendF2TopBarApi, returned as
 * GetF2TopBarResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetF2TopBarRequest extends BaseApiRequest<GetF2TopBarResponse> {

    /**
     * Builds the request with no callback for the base class; the other constructor supplies one.
     */
    public GetF2TopBarRequest() {
        super();
    }

    public GetF2TopBarRequest(HttpCallback<GetF2TopBarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendF2TopBarApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
