/*
 * Parameterless GET to the boss birth check endpoint; with no constructor declared, the base
 * class's no-argument constructor is used.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserBirthEditCheckRequest extends BaseApiRequest<GetUserBirthEditCheckResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.bossBirthCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
