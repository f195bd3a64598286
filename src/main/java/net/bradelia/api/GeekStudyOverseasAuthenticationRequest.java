/*
 * Sends a GET to ApiUrls.studyAbroadCertGuideCheckApi typed to
 * GeekStudyOverseasAuthenticationResponse; no constructor is declared, so only the implicit
 * no-argument one exists and no callback is passed in through this class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekStudyOverseasAuthenticationRequest extends BaseApiRequest<GeekStudyOverseasAuthenticationResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.studyAbroadCertGuideCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
