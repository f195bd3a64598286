/*
 * Binds the endpoint in ApiUrls.wechatNotifySettingGetApi to a GET request and types its callback
 * to WxNotifyResponse. It has no fields of its own to send.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取微信推送开关
 */

public class WxNotifySettingRequest extends BaseApiRequest<WxNotifyResponse> {

    /**
     * Builds the request without handing a callback to the base class.
     */
    public WxNotifySettingRequest() {

    }

    public WxNotifySettingRequest(HttpCallback<WxNotifyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wechatNotifySettingGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
