/*
 * Fetches by GET the complete info for one brand id from the brand complete info endpoint, and
 * types the reply as GetBrandInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEditCompanyInfoRequest extends BaseApiRequest<GetBrandInfoResponse> {

    /**
     * The brand to load; 0 unless the caller sets it.
     */
    @Expose
    public long brandId;

    public BossEditCompanyInfoRequest(HttpCallback<GetBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandCompleteInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
