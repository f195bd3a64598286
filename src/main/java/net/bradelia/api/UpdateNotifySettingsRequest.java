/*
 * Describes a POST to ApiUrls.notifySettingUpdateApi that carries four int settings, answered with
 * a SuccessResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateNotifySettingsRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public int notifyType;
    /**
     * endHour and startHour are plain ints with no range check in this class, so whatever the
     * caller sets is sent as is; unset values are 0.
     */
    @Expose
    public int endHour;
    @Expose
    public int startHour;
    @Expose
    public int settingType;

    public UpdateNotifySettingsRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifySettingUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
