/*
 * Builds a GET to the notify-setting endpoint for one notify type and passes the UserNotifySetting
 * reply to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserNotifySettingRequest extends BaseApiRequest<UserNotifySettingResponse> {
    @Expose
    public int notifyType = 118;

    public UserNotifySettingRequest(HttpCallback<UserNotifySettingResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifySettingWithTypeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
