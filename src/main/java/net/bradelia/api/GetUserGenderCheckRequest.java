/*
 * Parameterless GET to the boss gender check endpoint, using the base class's no-argument
 * constructor, with its reply read as GetUserGenderCheckResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserGenderCheckRequest extends BaseApiRequest<GetUserGenderCheckResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.bossGenderCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
