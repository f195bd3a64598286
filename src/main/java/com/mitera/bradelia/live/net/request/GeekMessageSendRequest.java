/*
 * Builds a POST call to LiveApiUrls.messageSendUrl with an EmptyResponse reply, and it carries
 * seven caller-set fields that describe the message.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekMessageSendRequest extends BaseApiRequest<EmptyResponse> {
    /**
     * liveRecordId and liveRoomId are two separate ids, and both must be assigned, since the
     * constructor sets neither.
     */
    @Expose
    public String liveRecordId;
    @Expose
    public String liveRoomId;
    @Expose
    public String curUserName;
    /**
     * count and messageType default to 0 when not assigned, and this class enforces no range on
     * either.
     */
    @Expose
    public int count;
    @Expose
    public int messageType;
    @Expose
    public String speakUserTiny;
    /**
     * content is taken as assigned, with no length or empty check here.
     */
    @Expose
    public String content;

    public GeekMessageSendRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.messageSendUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
