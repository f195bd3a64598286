/*
 * Posts to the notify-off endpoint with no fields of its own and returns WechatNotifyOffResponse
 * to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class WechatNotifyOffRequest extends BaseApiRequest<WechatNotifyOffResponse> {

    public WechatNotifyOffRequest(HttpCallback<WechatNotifyOffResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.notifyOffApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
