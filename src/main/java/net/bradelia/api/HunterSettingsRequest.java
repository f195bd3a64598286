/*
 * POST to the hunter setting endpoint with three integer selectors and an optional reason text,
 * answered with a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class HunterSettingsRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Each int field defaults to 0 when not set, so a caller assigns every selector it means to
     * send.
     */
    @Expose
    public int settingType;
    @Expose
    public int type;
    @Expose
    public int notifyType;
    @Expose
    public String reason;

    public HunterSettingsRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.hunterSettingApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
