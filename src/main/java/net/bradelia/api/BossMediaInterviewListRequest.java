/*
 * GETs the media interview history for a date and delivers a GetBossInterviewListResponse; its
 * constructor takes an ApiRequestCallback rather than the HttpCallback that the sibling requests
 * use.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;

public class BossMediaInterviewListRequest extends BaseApiRequest<GetBossInterviewListResponse> {
    /**
     * The date is a String, and no format is checked here.
     */
    @Expose
    public String date;

    public BossMediaInterviewListRequest(ApiRequestCallback<GetBossInterviewListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mediaInterviewHistoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
