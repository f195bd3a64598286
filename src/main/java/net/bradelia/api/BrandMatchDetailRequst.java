/*
 * Fetches brand-company match details with a GET to ApiUrls.brandComMatchDetailApi, and the result
 * arrives as a BrandMatchDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandMatchDetailRequst extends BaseApiRequest<BrandMatchDetailResponse> {
    /**
     * All six fields are Strings here, including brandId, industry and scale, whereas
     * BrandJoinRequest holds the same data as a long and ints, so numbers must be turned into text
     * before being set.
     */
    @Expose
    public String brandName;

    @Expose
    public String brandIndustry;

    @Expose
    public String brandScale;

    @Expose
    public String comId;

    @Expose
    public String comName;

    @Expose
    public String brandId;

    public BrandMatchDetailRequst(HttpCallback<BrandMatchDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComMatchDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
