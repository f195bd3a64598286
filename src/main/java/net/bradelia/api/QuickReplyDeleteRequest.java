/*
 * Builds a POST to the fast reply delete endpoint that names the quick reply by its fastReplyId
 * string, the same id QuickReplyAddResponse returns as an int, and reads the reply as
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QuickReplyDeleteRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String fastReplyId;

    public QuickReplyDeleteRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.fastReplyDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
