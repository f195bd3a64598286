/*
 * Sends a GET to ApiUrls.dzJobRegisterSyncApi and reads the reply as GetDHPositionResponse; the
 * class declares no fields, so callers set nothing before sending.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDHPositionRequest extends BaseApiRequest<GetDHPositionResponse> {

    /**
     * This is the only constructor, so each instance is built with a callback for the base class.
     */
    public GetDHPositionRequest(HttpCallback<GetDHPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzJobRegisterSyncApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
