/*
 * Defines a POST request for entering a room, identified by a type code and a live record id; the
 * reply type EmptyResponse declares no fields of its own.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class EnterRoomRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * type defaults to 0 and liveRecordId to null until assigned.
     */
    @Expose
    public int type;

    @Expose
    public String liveRecordId;

    public EnterRoomRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_ENTER_ROOM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
