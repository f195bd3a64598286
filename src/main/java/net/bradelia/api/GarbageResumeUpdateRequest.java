/*
 * GET request to ApiUrls.userDescLabelQueryApi carrying one exposed int, source, with its reply
 * typed as GarbageResumeUpdateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GarbageResumeUpdateRequest extends BaseApiRequest<GarbageResumeUpdateResponse> {
    @Expose
    public int source;

    public GarbageResumeUpdateRequest(HttpCallback<GarbageResumeUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userDescLabelQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public void cancelRequest() {

    }
}
