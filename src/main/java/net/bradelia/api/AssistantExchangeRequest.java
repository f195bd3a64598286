/*
 * Describes a GET to contactAssistantExchangeApi. It matches AssistantCallRequest field for field
 * and shares its AssistantCallResponse, so only the endpoint differs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 助手交换电话
 */
public class AssistantExchangeRequest extends BaseApiRequest<AssistantCallResponse> {

    @Expose
    public long friendId;

    /**
     * An int source code sent next to the long friendId. Its values are not checked here.
     */
    @Expose
    public int friendSource;

    public AssistantExchangeRequest(HttpCallback<AssistantCallResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.contactAssistantExchangeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
