/*
 * Describes a POST request that asks to exchange a phone number, WeChat or online resume with a
 * friend; the kind is a string authType code taken from the constants.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExchangeAuthRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * These codes form a different set from ExchangeChatRequest's, where "1" means phone and "3"
     * means sending a resume, so the two sets must not be mixed.
     */
    public static final String PHONE = "3";
    public static final String WX = "5";
    /**
     * 在线简历
     */
    public static final String RESUME = "4";

    /**
     * 数据库主键
     */
    @Expose
    public String mid;
    /**
     * 用户id
     */
    @Expose
    public String friendId;
    /**
     * 防串ID(在线简历用)
     */
    @Expose
    public String resumeId;

    /**
     * 交换方式
     * 3：手机
     * 5：微信
     * 4：在线简历
     */
    @Expose
    public String authType;


    public ExchangeAuthRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeAuthSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
