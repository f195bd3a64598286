/*
 * Parameterless GET to the user feature endpoint, using the base class's no-argument constructor,
 * whose reply lands in GetUserFeatureResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserFeatureRequest extends BaseApiRequest<GetUserFeatureResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.userFeatureApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
