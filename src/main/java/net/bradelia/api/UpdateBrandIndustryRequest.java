/*
 * Describes a POST to ApiUrls.brandIndustryUpdateApi that sets a brand's industry, answered with
 * an UpdateBrandIndustryResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateBrandIndustryRequest extends BaseApiRequest<UpdateBrandIndustryResponse> {
    /**
     * Stays 0 until the caller assigns it, since the constructor sets only the callback.
     */
    @Expose
    public long industry;

    @Expose
    public long brandId;

    public UpdateBrandIndustryRequest(HttpCallback<UpdateBrandIndustryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandIndustryUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
