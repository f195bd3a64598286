/*
 * Sends a POST with no parameters to ApiUrls.recruitAvatarApi, and a CheckAgentAvatarResponse
 * carries the result.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckAgentAvatarRequest extends BaseApiRequest<CheckAgentAvatarResponse> {
    /**
     * The sole constructor; with no fields to fill, the callback is the only input.
     */
    public CheckAgentAvatarRequest(HttpCallback<CheckAgentAvatarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recruitAvatarApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
