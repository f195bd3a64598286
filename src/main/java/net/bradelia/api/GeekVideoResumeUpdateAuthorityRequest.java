/*
 * Sends a POST to ApiUrls.videoResumeAuthorityApi carrying an authority value and a resume id,
 * both exposed as strings, and the reply type is the bare HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekVideoResumeUpdateAuthorityRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String authority;
    /**
     * Unlike the long resumeId in GeekSendResumeRequest, this id is a String.
     */
    @Expose
    public String resumeId;

    public GeekVideoResumeUpdateAuthorityRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeAuthorityApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
