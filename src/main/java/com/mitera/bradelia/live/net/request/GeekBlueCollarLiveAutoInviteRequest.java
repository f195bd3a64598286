/*
 * Defines a POST request for the auto-invite call of one live record, answered with EmptyResponse;
 * among these requests it alone takes its field in the constructor, so it is complete once built.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveAutoInviteRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String liveRecordId;

    public GeekBlueCollarLiveAutoInviteRequest(String liveRecordId, HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
        // Assigned after super(), which receives only the callback.
        this.liveRecordId = liveRecordId;
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_AUTO_INVITE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
