/*
 * POST to the boss profile work-experience save endpoint. It has no fields of its own and replies
 * with an EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpUpdateRequest2 extends BaseApiRequest<EmptyResponse> {

    public BossWorkExpUpdateRequest2(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // BossWorkExpUpdateRequest3 hits this same endpoint but parses a BossWorkExpUpdateResponse
        // instead.
        return ApiUrls.bossProfileWorkExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
