/*
 * Describes a GET to ApiUrls.advanceSearchPageV2Api that sends one exposed securityId string and
 * expects BossGetAdvancedSearchGeekPrivilegeV2Response.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetAdvancedSearchGeekPrivilegeV2Request extends BaseApiRequest<BossGetAdvancedSearchGeekPrivilegeV2Response> {
    /**
     * Held as a String, as in BossGetGeekInterviewDetailRequest, while several other requests here
     * identify records with long ids such as geekId.
     */
    @Expose public String securityId;

    public BossGetAdvancedSearchGeekPrivilegeV2Request(HttpCallback<BossGetAdvancedSearchGeekPrivilegeV2Response> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.advanceSearchPageV2Api;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
