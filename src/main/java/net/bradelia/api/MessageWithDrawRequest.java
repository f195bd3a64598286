/*
 * Describes a POST to the message withdraw endpoint carrying a message id and an int domain,
 * answered by a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

//消息撤回
public class MessageWithDrawRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long messageId;
    /**
     * Sent alongside messageId. Both default to 0 if the caller does not set them.
     */
    @Expose
    public int domain;

    public MessageWithDrawRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.messageWithdrawApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
