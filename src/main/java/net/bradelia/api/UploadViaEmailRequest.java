/*
 * Describes a POST to ApiUrls.emailResumeSendApi that carries an email string and an int
 * annexType, answered with an UploadViaEmailResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UploadViaEmailRequest extends BaseApiRequest<UploadViaEmailResponse> {
    @Expose
    public String email;
    /**
     * Defaults to 0 when unset, since the constructor takes only the callback.
     */
    @Expose
    public int annexType;

    public UploadViaEmailRequest(HttpCallback<UploadViaEmailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeSendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
