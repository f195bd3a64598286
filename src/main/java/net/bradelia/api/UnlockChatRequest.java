/*
 * Describes a POST that unlocks a chat using the given securityId, typed to UnlockChatResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 使用签名解锁聊天
 */
public class UnlockChatRequest extends BaseApiRequest<UnlockChatResponse> {

    /**
     * Same securityId field name as in SubscribeGetFilterConditionRequest and
     * TalentbrokerJobListRequest.
     */
    @Expose
    public String securityId;

    public UnlockChatRequest(HttpCallback<UnlockChatResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.unlockChatApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
