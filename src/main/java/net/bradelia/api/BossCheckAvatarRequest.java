/*
 * Sends a GET with no fields of its own to the boss avatar check endpoint and types the reply as
 * BossCheckAvatarResponse, so the callback given to the constructor receives the audit status.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCheckAvatarRequest extends BaseApiRequest<BossCheckAvatarResponse> {

    public BossCheckAvatarRequest(HttpCallback<BossCheckAvatarResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossAvatarCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
