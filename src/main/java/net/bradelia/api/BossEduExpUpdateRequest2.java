/*
 * Posts to the boss profile education save endpoint with no fields of its own, parallel to the
 * other update request but on a different URL, and replies with EmptyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpUpdateRequest2 extends BaseApiRequest<EmptyResponse> {

    public BossEduExpUpdateRequest2(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileEduExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
