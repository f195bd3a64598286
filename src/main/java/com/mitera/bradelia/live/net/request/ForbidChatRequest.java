/*
 * Defines a POST request that forbids chat for one geek in a given record and room, answered with
 * a ForbidChatResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.ForbidChatResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ForbidChatRequest extends BaseApiRequest<ForbidChatResponse> {

    @Expose
    public String recordId;

    @Expose
    public String liveRoomId;

    /**
     * A long, so an unset geekId reads 0 instead of null; the two String ids default to null.
     */
    @Expose
    public long geekId;

    public ForbidChatRequest(HttpCallback<ForbidChatResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_FORBID_CHAT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
