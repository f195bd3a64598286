/*
 * Describes a POST to the antispam confirm endpoint carrying three strings, challenge, validate
 * and seccode, answered by a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MachineVerifyConfirmRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * None of the three strings is checked here, so callers must fill each one before sending.
     */
    @Expose
    public String challenge;

    @Expose
    public String validate;

    @Expose
    public String seccode;

    public MachineVerifyConfirmRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.antispamConfirmApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
