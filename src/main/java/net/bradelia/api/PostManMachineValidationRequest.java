/*
 * Posts a phone string and a type string to the machine verify endpoint; the callback is typed for
 * PostManMachineValidationResponse, which carries isMachine and startCaptcha back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostManMachineValidationRequest extends BaseApiRequest<PostManMachineValidationResponse> {

    @Expose
    public String phone;
    /**
     * type is a free string; nothing here limits which values are sent.
     */
    @Expose
    public String type;

    public PostManMachineValidationRequest(HttpCallback<PostManMachineValidationResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.machineVerifyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
