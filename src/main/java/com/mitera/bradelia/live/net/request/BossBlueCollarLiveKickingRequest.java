/*
 * POST request that names a user by kickingUser within the room given by liveId, with an int type
 * code, returning EmptyResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveKickingRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String kickingUser;

    @Expose
    public String liveId;

    /**
     * Int code that holds 0 if the caller does not set it.
     */
    @Expose
    public int type;

    public BossBlueCollarLiveKickingRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_KICKING;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
