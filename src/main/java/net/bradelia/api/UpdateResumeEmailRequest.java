/*
 * Describes a POST to ApiUrls.bossResumeEmailSaveApi with one resumeEmail string, answered with a
 * SuccessResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateResumeEmailRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Sent exactly as set, because this class does not validate the address.
     */
    @Expose
    public String resumeEmail;

    public UpdateResumeEmailRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossResumeEmailSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
