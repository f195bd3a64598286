/*
 * GET request for a page of barrage messages of one record, returning BossBarrageListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BossBarrageListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossBarrageListRequest extends BaseApiRequest<BossBarrageListResponse> {

    @Expose
    public String recordId;

    /**
     * Page number sent with recordId; unset it stays 0, so callers must set it for each page they
     * ask for.
     */
    @Expose
    public int page;

    public BossBarrageListRequest(HttpCallback<BossBarrageListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_BARRAGE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
