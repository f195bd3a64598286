/*
 * Builds a GET call to LiveApiUrls.recruitDetailUrl and reads the reply as a
 * GeekRecruitDetailResponse. GeekLiveDetailBatchRequest also holds an instance as one of its
 * parts.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekRecruitDetailRequest extends BaseApiRequest<GeekRecruitDetailResponse> {
    @Expose
    public String liveRecordId;
    /**
     * source defaults to 0 here, unlike GeekBlueCollarLiveSubscribeRequest, whose source field
     * starts at 1.
     */
    @Expose
    public int source;

    /**
     * Leaves the callback unset, which lets the instance sit inside a batch request without one.
     */
    public GeekRecruitDetailRequest() {

    }

    public GeekRecruitDetailRequest(HttpCallback<GeekRecruitDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.recruitDetailUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
