/*
 * Describes a parameterless GET to ApiUrls.geekEduExpListApi whose reply is typed as
 * BossHomeGeekEduExpListResponse, a list of ServerBossEduBean entries.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeGeekEduExpListRequest extends BaseApiRequest<BossHomeGeekEduExpListResponse> {

    public BossHomeGeekEduExpListRequest(HttpCallback<BossHomeGeekEduExpListResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.geekEduExpListApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
