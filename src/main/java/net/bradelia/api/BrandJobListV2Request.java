/*
 * GET request for a brand's job list, filtered by city, position, experience, salary and a free
 * query, with paging through page. Which endpoint it hits depends on whether the current user is a
 * boss.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandJobListV2Request extends BaseApiRequest<BrandJobListV2Response> {

    @Expose
    public String brandId;

    @Expose
    public String cityCode;

    @Expose
    public String position1Code;

    @Expose
    public String experienceCode;

    @Expose
    public String salaryCode;

    @Expose
    public String query;

    @Expose
    public String filterPosition;

    /**
     * page is a String rather than a number, so the caller turns the page index into text itself.
     */
    @Expose
    public String page;

    @Expose
    public String lid;

    @Expose
    public String securityId;

    @Expose
    public String currCity;

    /**
     * querySource is the only int field. Left unset it holds 0, while unset String fields hold
     * null.
     */
    @Expose
    public int querySource;

    /**
     * Builds the request without a callback.
     */
    public BrandJobListV2Request() {}

    public BrandJobListV2Request(HttpCallback<BrandJobListV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // isBoss is read each time getUrl runs, so the endpoint follows the current role: boss
        // users get brandBossJobListApi, and everyone else gets brandJobListApi.
        if (UserManager.isBoss()) {
            return ApiUrls.brandBossJobListApi;
        } else {
            return ApiUrls.brandJobListApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
