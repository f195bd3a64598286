/*
 * Describes a POST to the message refresh endpoint carrying one message id. The reply type is
 * MessageRefreshResponse, not a type named after this class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MessageUpdateRequest extends BaseApiRequest<MessageRefreshResponse> {

    /**
     * A long id that is 0 if the caller never sets it.
     */
    @Expose
    public long messageId;

    public MessageUpdateRequest(HttpCallback<MessageRefreshResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.messageRefreshApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
