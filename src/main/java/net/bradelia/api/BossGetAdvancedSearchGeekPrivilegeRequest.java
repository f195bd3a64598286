/*
 * Describes a parameterless GET to ApiUrls.advanceSearchGeekPageApi whose reply is typed as
 * BossGetAdvancedSearchGeekPrivilegeResponse; BossGetAdvancedSearchGeekPrivilegeV2Request uses a
 * different URL constant and adds a securityId.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetAdvancedSearchGeekPrivilegeRequest extends BaseApiRequest<BossGetAdvancedSearchGeekPrivilegeResponse> {
    public BossGetAdvancedSearchGeekPrivilegeRequest(HttpCallback<BossGetAdvancedSearchGeekPrivilegeResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.advanceSearchGeekPageApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
