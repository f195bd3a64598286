/*
 * Parameterless GET to ApiUrls.f2JobTopBannerApi, answered with GetF2JobTopBannerResponse; no
 * constructor is declared, so only the implicit no-arg one exists.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetF2JobTopBannerRequest extends BaseApiRequest<GetF2JobTopBannerResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.f2JobTopBannerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
