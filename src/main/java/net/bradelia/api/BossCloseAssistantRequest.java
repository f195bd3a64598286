/*
 * Sends a GET with no fields of its own to the VIP switch guide close endpoint, and types the
 * reply as the base HttpResponse, which adds no fields here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class BossCloseAssistantRequest extends BaseApiRequest<HttpResponse> {

    public BossCloseAssistantRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipSwitchGuideCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
