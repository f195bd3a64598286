/*
 * Describes a POST to ApiUrls.brandScaleUpdateApi that sends a brand id and a numeric scale value,
 * and reports a plain HttpResponse to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateBrandScaleRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * Held as a long code rather than text; like brandId, it is 0 when left unset.
     */
    @Expose
    public long brandScale;

    public UpdateBrandScaleRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandScaleUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
