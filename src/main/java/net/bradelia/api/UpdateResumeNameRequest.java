/*
 * Describes a POST to ApiUrls.resumeCustomNameUpdateApi that gives the resume with resumeId a
 * custom name, answered with a SuccessResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateResumeNameRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String customName;
    /**
     * Defaults to 0 when unset, since the constructor takes only the callback.
     */
    @Expose
    public long resumeId;

    public UpdateResumeNameRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeCustomNameUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
