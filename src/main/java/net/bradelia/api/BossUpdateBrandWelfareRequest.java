/*
 * POST request that updates the welfare list of the brand given by brandId. The reply's bigBrand
 * string is declared in BossUpdateBrandWelfareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateBrandWelfareRequest extends BaseApiRequest<BossUpdateBrandWelfareResponse> {

    @Expose
    public long brandId;

    @Expose
    public String brandWelfareList;

    public BossUpdateBrandWelfareRequest(HttpCallback<BossUpdateBrandWelfareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandWelfareUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
