/*
 * Describes a GET request that clears the most recent message; it sends no fields of its own and
 * parses the reply into a ResultStringResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 清除最近一条消息
 */
public class DiscardLastMessageRequest extends BaseApiRequest<ResultStringResponse> {

    public DiscardLastMessageRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discardLastMsgIdApi;
    }

    @Override
    public RequestMethod getMethod() {
        // With no exposed fields, the endpoint alone identifies the action.
        return RequestMethod.GET;
    }
}
