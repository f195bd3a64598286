/*
 * A GET to the check geek mark boss endpoint that identifies the geek by both a securityId string
 * and a long geekUserId. The reply type is GetBossOpenGeekHomePageResponse, and the callback goes
 * to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossOpenGeekHomePageRequest extends BaseApiRequest<GetBossOpenGeekHomePageResponse> {

    @Expose
    public String securityId;
    @Expose
    public long geekUserId;

    public GetBossOpenGeekHomePageRequest(HttpCallback<GetBossOpenGeekHomePageResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.checkGeekMarkBossApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
