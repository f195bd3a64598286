/*
 * Makes a GET request for a moment scene card. It declares no constructor, so the implicit one
 * calls the base no-argument constructor and passes no callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMomentSceneCardRequest extends BaseApiRequest<GetMomentSceneCardResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.momentSceneCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
