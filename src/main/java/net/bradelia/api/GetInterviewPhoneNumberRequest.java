/*
 * Parameterless GET call to ApiUrls.interviewBossInvitePhoneApi whose parsed
 * GetInterviewPhoneNumberResponse is passed to the callback handed to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取面试电话号码
 */
public class GetInterviewPhoneNumberRequest extends BaseApiRequest<GetInterviewPhoneNumberResponse> {

    public GetInterviewPhoneNumberRequest(HttpCallback<GetInterviewPhoneNumberResponse> callback) {
        super(callback);
    }

    /**
     * Fixed endpoint, unlike the request classes in this package that switch URLs on
     * UserManager.isBoss().
     */
    @Override
    public String getUrl() {
        return ApiUrls.interviewBossInvitePhoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
