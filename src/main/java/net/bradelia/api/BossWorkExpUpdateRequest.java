/*
 * POST request to save a boss work experience. It declares no fields of its own, and the reply is
 * an EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWorkExpUpdateRequest extends BaseApiRequest<EmptyResponse> {

    public BossWorkExpUpdateRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // This is the same save action as BossWorkExpUpdateRequest2, but sent to a different
        // endpoint.
        return ApiUrls.bossWorkExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
