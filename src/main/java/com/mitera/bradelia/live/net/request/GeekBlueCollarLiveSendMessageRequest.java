/*
 * Defines a POST request that sends a message into a live record, answered with EmptyResponse;
 * fakeType and fakeName share their names and types with BlueCollarFakeNameResponse, so its values
 * can be copied across.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveSendMessageRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String liveRecordId;

    @Expose
    public int messageType;

    @Expose
    public String content;

    @Expose
    public int fakeType;

    @Expose
    public String fakeName;

    /**
     * count is an int that defaults to 0; this class gives it no further meaning.
     */
    @Expose
    public int count;

    public GeekBlueCollarLiveSendMessageRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_SEND_MESSAGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
