/*
 * Changes the account password by POST to ApiUrls.modifyPasswordApi, sending the old and new
 * passwords side by side, and the reply is a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChangePasswordRequest extends BaseApiRequest<SuccessResponse> {
    /** 原密码 */
    @Expose
    public String oldPassword;

    /** 新密码 */
    @Expose
    public String newPassword;

    /**
     * Both password fields start as null and must be set before the request runs; nothing here
     * compares or validates them.
     */
    public ChangePasswordRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.modifyPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
