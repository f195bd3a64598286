/*
 * Describes a GET to ApiUrls.emailResumeUploadResultApi keyed by emailResumeId, answered with an
 * UploadViaEmailResultResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UploadViaEmailResultRequest extends BaseApiRequest<UploadViaEmailResultResponse> {
    /**
     * A long that stays 0 unless the caller sets it.
     */
    @Expose
    public long emailResumeId;

    public UploadViaEmailResultRequest(HttpCallback<UploadViaEmailResultResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeUploadResultApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
