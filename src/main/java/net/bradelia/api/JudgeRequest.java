/*
 * Posts a phone number and its regionCode to ApiUrls.userJudgeApi and types the answer as
 * JudgeResponse, whose newUser flag carries the result. Both fields are strings and stay null
 * until set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *  用户手机号是否已注册判断请求
 */
public class JudgeRequest extends BaseApiRequest<JudgeResponse> {

    @Expose
    public String phone;

    @Expose
    public String regionCode;

    public JudgeRequest(HttpCallback<JudgeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userJudgeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
