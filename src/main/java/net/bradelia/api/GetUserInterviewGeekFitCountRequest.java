/*
 * Parameterless GET to the geek fit count endpoint, using the base class's no-argument
 * constructor; its reply type is GetUserInterviewGeekFitCountResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserInterviewGeekFitCountRequest extends BaseApiRequest<GetUserInterviewGeekFitCountResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.geekFitCountApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
