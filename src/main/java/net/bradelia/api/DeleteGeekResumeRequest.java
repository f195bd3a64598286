/*
 * POSTs a resume id to the video resume delete endpoint and passes an HttpResponse to the
 * callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteGeekResumeRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Kept as a String and set by the caller after construction, because the constructor takes
     * only the callback.
     */
    @Expose
    public String resumeId;

    public DeleteGeekResumeRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
