/*
 * POST request to ApiUrls.wechatRemindSettingSaveApi that sends one friend's reminder switch. The
 * three @Expose fields are the ones Gson writes when exposure filtering is on.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 微信推送开关设置
 */

public class WxRemindSettingRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Values to put in status: CLOSE_WX_REMIND is 0 and OPEN_WX_REMIND is 1.
     */
    public static final int CLOSE_WX_REMIND = 0;
    public static final int OPEN_WX_REMIND = 1;

    @Expose
    public String friendId;

    @Expose
    public int friendSource;

    // 状态  0 关闭  1 打开
    @Expose
    public int status;

    /**
     * Builds the request without passing a callback to the base class.
     */
    public WxRemindSettingRequest() {

    }

    public WxRemindSettingRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wechatRemindSettingSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
