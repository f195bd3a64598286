/*
 * GET request to ApiUrls.interviewVideoGetApi that names one pairing by bossId and geekId and
 * returns a GetInterviewResponse through the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取面试信息
 */
public class GetInterviewRequest extends BaseApiRequest<GetInterviewResponse> {

    /**
     * Both ids are primitive longs, so any id left unassigned is 0 rather than null.
     */
    @Expose
    public long bossId;

    @Expose
    public long geekId;

    public GetInterviewRequest(HttpCallback<GetInterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewVideoGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
