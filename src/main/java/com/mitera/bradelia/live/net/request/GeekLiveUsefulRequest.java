/*
 * Builds a POST call to LiveApiUrls.usefulUrl and reads the reply as a SuccessResponse from
 * net.bradelia.api, not as one of the live package's own response types.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.api.SuccessResponse;
import net.bradelia.base.BaseApiRequest;

public class GeekLiveUsefulRequest  extends BaseApiRequest<SuccessResponse> {
    /**
     * opt is a free string with no check in this class, while qaId defaults to 0 and liveRecordId
     * to null until assigned.
     */
    @Expose
    public String opt;
    @Expose
    public long qaId;
    @Expose
    public String liveRecordId;

    public GeekLiveUsefulRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.usefulUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
