/*
 * Describes a POST to the message sync read endpoint carrying friend ids, with a
 * MessageReadResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MessageReadRequest extends BaseApiRequest<MessageReadResponse> {

    /**
     * This is a single String rather than a list, so any multiple ids must be joined by the caller
     * before sending.
     */
    @Expose
    public String friendIds;

    public MessageReadRequest(HttpCallback<MessageReadResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.messageSyncReadApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
