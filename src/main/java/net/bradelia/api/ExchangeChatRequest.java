/*
 * Describes a POST request that starts an exchange in chat, keyed by securityId and a string type
 * code from the constants, with resumeId for the resume cases; it returns a
 * SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExchangeChatRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * 交换手机号
     */
    public static final String EXCHANGE_PHONE = "1";
    /**
     * 交换微信
     */
    public static final String EXCHANGE_WEIXIN = "2";

    /**
     * 牛人发送简历
     */
    public static final String EXCHANGE_GEEK_SEND_RESUME = "3";

    /**
     * boss请求简历
     */
    public static final String EXCHANGE_BOSS_REQUIRE_RESUME = "4";

    /**
     * 安全身份ID
     */
    @Expose
    public String securityId;
    /**
     * 简历id
     */
    @Expose
    public String resumeId;
    /**
     * 交换类型
     * 3：发送简历
     * 4：获取简历
     */
    @Expose
    public String type;

    /**
     * Codes 1 to 4 here are separate from ExchangeAuthRequest's, where "3" means phone rather than
     * sending a resume.
     */
    public ExchangeChatRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeRequestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
