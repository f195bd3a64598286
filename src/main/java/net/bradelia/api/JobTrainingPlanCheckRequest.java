/*
 * Sends one string, text, by POST to ApiUrls.jobTrainingPlanCheckApi and types the reply as
 * JobTrainingPlanCheckResponse; nothing here checks text, so a null or empty value goes out as
 * given.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 合规检查 工种详情里面的string字符串,有的的字段
 */
public class JobTrainingPlanCheckRequest extends BaseApiRequest<JobTrainingPlanCheckResponse> {

    @Expose
    public String text;

    public JobTrainingPlanCheckRequest(HttpCallback<JobTrainingPlanCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobTrainingPlanCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
