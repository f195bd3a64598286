/*
 * Describes the GET call that fetches the completion summary of a live session, selected by record
 * id and live room id. The typed callback receives a GetCompleteResponse, whose fields fill the
 * completion screen.
 */
package com.mitera.bradelia.live.get.net;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCompleteRequest extends BaseApiRequest<GetCompleteResponse> {

    @Expose
    public String recordId;
    @Expose
    public String liveRoomId;

    public GetCompleteRequest(HttpCallback<GetCompleteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GET_COMPLETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
