/*
 * Describes a POST request that submits a rating of an intermediary's post, sending the star
 * count, tags, free text, related message id and an integer source, and returns a plain
 * HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 提交中介招聘信息的评价
 */
public class EvaluateAgentRecruitPostRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public int source;

    @Expose
    public String intermediaryId;

    @Expose
    public long messageId;

    /**
     * A long star count; the star levels offered come from EvaluateAgentRecruitInfoResponse.
     */
    @Expose
    public long star;

    /**
     * All chosen tags travel in one string; the class does not join a list itself.
     */
    @Expose
    public String tags;

    @Expose
    public String content;

    public EvaluateAgentRecruitPostRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.intermediaryEvaluationSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
