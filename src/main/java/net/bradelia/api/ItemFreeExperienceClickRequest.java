/*
 * GET to the job top banner click endpoint that reports a click type and a status, answered with a
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ItemFreeExperienceClickRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Both ints default to 0 when the caller leaves them unset.
     */
    @Expose
    public int clickType;
    @Expose
    public int status;

    public ItemFreeExperienceClickRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.f2JobTopBannerClickApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
