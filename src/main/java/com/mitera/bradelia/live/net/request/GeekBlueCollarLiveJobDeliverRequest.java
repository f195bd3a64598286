/*
 * Defines a POST request that delivers for a job within a live record, naming it by securityId,
 * the live record id and rpoJobId, answered with DeliverResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.DeliverResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekBlueCollarLiveJobDeliverRequest extends BaseApiRequest<DeliverResponse> {

    @Expose
    public String securityId;

    @Expose
    public String liveRecordId;

    @Expose
    public String rpoJobId;

    /**
     * Only the callback is taken here, so all three ids stay null until assigned.
     */
    public GeekBlueCollarLiveJobDeliverRequest(HttpCallback<DeliverResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_GEEK_BLUE_COLLAR_LIVE_JOB_DELIVER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
