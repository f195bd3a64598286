/*
 * Posts a chat message to the send-talk endpoint and hands a GetSendTalkResponse to the callback.
 * The message is built from geekId, identity, type, introduction, advantage and securityId, which
 * the caller fills before sending.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发送消息
 */

public class GetSendTalkRequest extends BaseApiRequest<GetSendTalkResponse> {

    @Expose
    public long geekId;
    @Expose
    public String identity;
    @Expose
    public int type;
    @Expose
    public String introduction;
    @Expose
    public String advantage;
    @Expose
    public String securityId;

    /**
     * The override has an empty body, so calling cancel on this request runs no code in this
     * class.
     */
    @Override
    public void cancelRequest() {
    }

    public GetSendTalkRequest(HttpCallback<GetSendTalkResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSendTalkApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
