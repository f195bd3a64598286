/*
 * Parameterless GET to ApiUrls.directCallFilterApi, answered with GetDirectCallFilterResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * No constructor is declared, so only Java's implicit no-arg one exists, and no callback can be
 * passed when the request is built.
 */
public class GetDirectCallFilterRequest extends BaseApiRequest<GetDirectCallFilterResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.directCallFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
