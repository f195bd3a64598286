/*
 * Sends a GET to ApiUrls.studyAbroadCertGuideUpdateApi with no fields of its own, with the reply
 * typed as SuccessResponse; unlike the check request, it takes a callback at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekStudyOverseasAuthenticationUpdateRequest extends BaseApiRequest<SuccessResponse> {
    public GeekStudyOverseasAuthenticationUpdateRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.studyAbroadCertGuideUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
