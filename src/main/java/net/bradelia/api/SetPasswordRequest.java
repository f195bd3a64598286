/*
 * POSTs a new password to ApiUrls.setPasswordApi and returns a SetPasswordResponse; password is
 * its only field.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SetPasswordRequest extends BaseApiRequest<SetPasswordResponse> {
    @Expose
    public String password; //密码

    public SetPasswordRequest(HttpCallback<SetPasswordResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.setPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
