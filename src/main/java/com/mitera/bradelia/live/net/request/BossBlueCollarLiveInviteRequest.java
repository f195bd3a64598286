/*
 * POST request that invites one user, given by opUserId, within a live room, returning
 * EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveInviteRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Both opUserId and liveId are null until assigned, because the constructor stores neither.
     */
    @Expose
    public String opUserId;

    @Expose
    public String liveId;

    public BossBlueCollarLiveInviteRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_INVITE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
