/*
 * Sends one notify setting change as a GET to the chat notify-setting update endpoint, answered by
 * a generic SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserNotifyUpdateRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public int notifyType = 118;
    @Expose
    public int settingType;

    public UserNotifyUpdateRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatNotifySettingUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
