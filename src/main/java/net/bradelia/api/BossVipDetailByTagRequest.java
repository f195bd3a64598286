/*
 * GET request for VIP privilege details, keyed by the string field ba. The reply carries two
 * ServerBlockPage values.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVipDetailByTagRequest extends BaseApiRequest<BossVipDetailByTagResponse> {

    @Expose
    public String ba;

    public BossVipDetailByTagRequest(HttpCallback<BossVipDetailByTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is fixed and does not vary with the user's role, unlike
        // BrandJobListV2Request.
        return ApiUrls.vipPrivilegeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
