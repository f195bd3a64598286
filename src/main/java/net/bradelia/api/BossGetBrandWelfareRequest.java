/*
 * Describes a GET to ApiUrls.brandWelfareApi for one brand, keyed by the exposed long brandId,
 * with the reply typed as BossGetBrandWelfareResponse and its two welfare lists.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetBrandWelfareRequest extends BaseApiRequest<BossGetBrandWelfareResponse> {
    /**
     * A primitive long, so an unset value is 0 rather than null.
     */
    @Expose public long brandId;

    public BossGetBrandWelfareRequest(HttpCallback<BossGetBrandWelfareResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.brandWelfareApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
