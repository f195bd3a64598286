/*
 * Builds a POST call to LiveApiUrls.stageAcceptUrl and reads the reply as a StageApplyResponse,
 * which goes to the supplied callback. Unlike the apply request, this class takes the live record
 * id in its constructor, so the id is set as soon as the object exists.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.StageApplyResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveStageAcceptRequest extends BaseApiRequest<StageApplyResponse> {
    @Expose
    public String liveRecordId;

    /**
     * The id is stored exactly as given, and no null or empty check is made here.
     */
    public GeekBlueCollarLiveStageAcceptRequest(String liveRecordId, HttpCallback<StageApplyResponse> callback) {
        super(callback);
        this.liveRecordId = liveRecordId;
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.stageAcceptUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
