/*
 * POST request that sets a status for one user and mic slot in a live room, returning
 * EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveForbiddenRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String opUserId;

    @Expose
    public int micIndex;

    /**
     * status and micIndex are ints that default to 0, so an unassigned status still holds 0; set
     * both explicitly.
     */
    @Expose
    public int status;

    @Expose
    public String liveId;

    public BossBlueCollarLiveForbiddenRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_FORBIDDEN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
