/*
 * Describes a POST to ApiUrls.brandComJoinApi. The caller fills the @Expose fields naming the
 * brand and company, and the typed callback receives a BrandJoinResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandJoinRequest extends BaseApiRequest<BrandJoinResponse> {
    /** 品牌id */
    @Expose
    public long brandId;
    /** 品牌名 */
    @Expose
    public String brandName;
    /** 行业 */
    @Expose
    public int brandIndustry;
    /** 规模 */
    @Expose
    public int brandScale;
    /** 公司 id */
    @Expose
    public String comId;
    /** 公司名 */
    @Expose
    public String comName;

    /**
     * Hands the callback to BaseApiRequest. Until the caller sets them, the numeric fields stay 0
     * and the Strings stay null; note that brandId is a long while comId is a String.
     */
    public BrandJoinRequest(HttpCallback<BrandJoinResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComJoinApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
