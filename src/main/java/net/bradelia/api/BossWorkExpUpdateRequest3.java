/*
 * POST to the same profile work-experience save endpoint as BossWorkExpUpdateRequest2. It differs
 * only in reading the reply as BossWorkExpUpdateResponse instead of EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpUpdateRequest3 extends BaseApiRequest<BossWorkExpUpdateResponse> {

    public BossWorkExpUpdateRequest3(HttpCallback<BossWorkExpUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileWorkExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
