/*
 * Describes the POST call that sends a chat message into a live room for one record. It carries
 * the content, its type, the sender's name and the speaker value as exposed fields. The server
 * returns an empty body, so the callback only learns success or failure.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMessageSendRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String liveRoomId;
    @Expose
    public int curContentType;
    @Expose
    public String recordId;
    @Expose
    public String curContent;
    @Expose
    public String curUserName;
    @Expose
    public String speakUserTiny;

    public GetMessageSendRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_MESSAGE_SEND;
    }

    @Override
    public RequestMethod getMethod() {
        // POST, unlike the other requests here, which all use GET.
        return RequestMethod.POST;
    }
}
