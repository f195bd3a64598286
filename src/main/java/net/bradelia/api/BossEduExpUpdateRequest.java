/*
 * Posts to the boss education experience save endpoint with no fields of its own, and
 * EmptyResponse is the reply type the callback receives.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossEduExpUpdateRequest extends BaseApiRequest<EmptyResponse> {

    public BossEduExpUpdateRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossEduExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
