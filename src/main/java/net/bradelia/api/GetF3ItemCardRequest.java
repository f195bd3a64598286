/*
 * Parameterless GET to ApiUrls.f3ItemCardApi for the item card, answered with
 * GetF3ItemCardResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetF3ItemCardRequest extends BaseApiRequest<GetF3ItemCardResponse> {

    /**
     * Builds the request with no callback for the base class; the other constructor supplies one.
     */
    public GetF3ItemCardRequest() {
        super();
    }

    public GetF3ItemCardRequest(HttpCallback<GetF3ItemCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.f3ItemCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
