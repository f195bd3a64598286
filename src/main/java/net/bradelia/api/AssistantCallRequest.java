/*
 * Describes a GET to contactAssistantCallApi for one friend, answered with an
 * AssistantCallResponse that carries a phone string.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 助手获取电话
 */
public class AssistantCallRequest extends BaseApiRequest<AssistantCallResponse> {

    @Expose
    public long friendId;

    /**
     * Sent along with friendId. AssistantExchangeRequest has the same pair of fields and the same
     * response type.
     */
    @Expose
    public int friendSource;

    public AssistantCallRequest(HttpCallback<AssistantCallResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.contactAssistantCallApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
