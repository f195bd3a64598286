/*
 * Builds a GET call to LiveApiUrls.stageApplyUrl and reads the reply as a StageApplyResponse, the
 * same type the accept request uses.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.StageApplyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveStageApplyRequest extends BaseApiRequest<StageApplyResponse> {
    /**
     * The constructor does not touch liveRecordId, so it stays null until the caller assigns it
     * after construction and before sending.
     */
    @Expose
    public String liveRecordId;

    public GeekBlueCollarLiveStageApplyRequest(HttpCallback<StageApplyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.stageApplyUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
