/*
 * Describes a GET request that fetches rating tags for an intermediary, keyed by intermediaryId
 * and a string source; the reply tells whether the user has already rated and lists the star
 * options.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取中介评价信息
 */
public class EvaluateAgentRecruitInfoRequest extends BaseApiRequest<EvaluateAgentRecruitInfoResponse> {

    /**
     * A string here, while the matching submit request declares source as an int.
     */
    @Expose
    public String source;

    @Expose
    public String intermediaryId;

    public EvaluateAgentRecruitInfoRequest(HttpCallback<EvaluateAgentRecruitInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.intermediaryEvaluationTagsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
