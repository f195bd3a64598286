/*
 * Describes a POST to ApiUrls.brandWebsiteUpdateApi that carries a brand id and a website string,
 * with a plain HttpResponse delivered to an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class UpdateBrandWebSiteRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    /**
     * Null unless assigned after construction; this class sends the string exactly as given and
     * does not reformat it.
     */
    @Expose
    public String website;

    public UpdateBrandWebSiteRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandWebsiteUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
