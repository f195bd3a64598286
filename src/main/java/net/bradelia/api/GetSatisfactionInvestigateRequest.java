/*
 * Describes a GET request with no parameters to ApiUrls.investigateApi, typed to
 * GetSatisfactionInvestigateResponse. It declares no constructor, so it has only the implicit
 * no-argument one and takes no callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description: 满意度调查
 */
public class GetSatisfactionInvestigateRequest extends BaseApiRequest<GetSatisfactionInvestigateResponse> {


    @Override
    public String getUrl() {
        return ApiUrls.investigateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
