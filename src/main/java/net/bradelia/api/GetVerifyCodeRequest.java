/*
 * Requests a verification code by GET for a phone number: type gives the purpose, voice picks SMS
 * or a call, and the other fields carry image code and challenge data. The constants give accepted
 * type and voice strings plus two prompts.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetVerifyCodeRequest extends BaseApiRequest<GetVerifyCodeResponse> {

    /**
     * Purpose codes for type, sent as strings; no code 7 is defined here, so the values skip from
     * 6 to 8.
     */
    public static final String REQUEST_TYPE_REGISTER = "0";//注册
    public static final String REQUEST_TYPE_RESET_PASSWORD = "1";//重置密码
    public static final String REQUEST_TYPE_CHANGE_MOBILE = "2";//更换手机号
    public static final String REQUEST_TYPE_LOGIN = "3";//登录
    public static final String REQUEST_TYPE_THIRD_BIND = "4";//第三方绑定手机号
    public static final String REQUEST_TYPE_UNBIND = "5";
    public static final String REQUEST_TYPE_CODE_SEND_AGAIN = "6";//重新发送
    public static final String REQUEST_TYPE_CODE_SEND_DZ_LOGIN = "8";//DZ登录
    public static final String REQUEST_TYPE_CODE_SEND_DZ_LOGIN_AGAIN = "9";//DZ登录重新发送
    /**
     * Values for voice: SEND_SMS asks for a text message, SEND_VOICE for a call.
     */
    public static final String SEND_SMS = "0";
    public static final String SEND_VOICE = "1";
    /**
     * Prompts to show once the SMS or voice request is under way; the request itself never sends
     * them.
     */
    public static final String REQUEST_FOR_SEND_SMS_CODE = "短信验证码正在发送，请注意查收";
    public static final String REQUEST_FOR_SEND_VOICE_CODE = "请等待接听验证码";

    @Expose
    public String regionCode;
    @Expose
    public String phone;
    @Expose
    public String seccode;//验证数据
    @Expose
    public String validate;//验证数据
    @Expose
    public String imgCode;//图形验证码
    @Expose
    public String safePhone;//保密手机号
    @Expose
    public String challenge;//验证数据
    @Expose
    public String voice;
    @Expose
    public String type;//获取验证码类型

    public GetVerifyCodeRequest(HttpCallback<GetVerifyCodeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.smsCodeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
