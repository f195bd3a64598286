/*
 * Describes a POST to ApiUrls.quickCompTipUpdateApi with a single int status, answered with an
 * UpdateQuickCompSettingResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateQuickCompSettingRequest extends BaseApiRequest<UpdateQuickCompSettingResponse> {
    /**
     * Defaults to 0 if the caller never sets it after construction.
     */
    @Expose
    public int status;

    public UpdateQuickCompSettingRequest(HttpCallback<UpdateQuickCompSettingResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.quickCompTipUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
