/*
 * Describes a POST to ApiUrls.brandLogoUpdateApi that pairs a brand id with a logo URL string; the
 * result comes back as a plain HttpResponse through an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateBrandLogoRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * Null unless the caller sets it, because the constructor fills neither field.
     */
    @Expose
    public String logoUrl;

    public UpdateBrandLogoRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandLogoUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
