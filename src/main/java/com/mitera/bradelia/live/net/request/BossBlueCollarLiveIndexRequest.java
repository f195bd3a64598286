/*
 * GET request that queries by optUser and liveId, returning an IndexQueryResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.IndexQueryResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBlueCollarLiveIndexRequest extends BaseApiRequest<IndexQueryResponse> {

    /**
     * The user parameter here is optUser, whereas the invite and forbidden requests use opUserId.
     */
    @Expose
    public String optUser;

    @Expose
    public String liveId;

    public BossBlueCollarLiveIndexRequest(HttpCallback<IndexQueryResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BLUE_COLLAR_LIVE_INDEX;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
