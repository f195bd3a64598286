/*
 * Describes a parameterless GET to ApiUrls.geekWorkExpListApi whose reply is typed as
 * BossHomeGeekWorkExpListResponse, a list of ServerBossWorkBean entries.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeGeekWorkExpListRequest extends BaseApiRequest<BossHomeGeekWorkExpListResponse> {

    public BossHomeGeekWorkExpListRequest(HttpCallback<BossHomeGeekWorkExpListResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.geekWorkExpListApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
