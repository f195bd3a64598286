/*
 * Describes a POST to ApiUrls.brandStageUpdateApi that sends a brand id and a numeric stage value,
 * and reports a plain HttpResponse to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateBrandStageRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * Sent as a long; it stays 0 if the caller never sets it, because construction takes only the
     * callback.
     */
    @Expose
    public long brandStage;

    public UpdateBrandStageRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandStageUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
