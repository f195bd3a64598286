/*
 * Builds a GET call to LiveApiUrls.giftListUrl and reads the reply as a GeekLiveGiftListResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekLiveGiftListResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekLiveGiftListRequest extends BaseApiRequest<GeekLiveGiftListResponse> {
    /**
     * The constructor sets none of the four fields, so bossId, jobId and resumeId stay 0 and
     * liveRecordId stays null until the caller fills them in.
     */
    @Expose
    public long bossId;
    @Expose
    public long jobId;
    @Expose
    public long resumeId;
    @Expose
    public String liveRecordId;

    public GeekLiveGiftListRequest(HttpCallback<GeekLiveGiftListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.giftListUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
