/*
 * Posts questionId with an int attentionStatus to geekBrandQuestionAttentionApi. Unlike the
 * role-switched Circle requests, the URL is fixed, so boss users also reach the geek endpoint.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 关注问题
 */
public class CircleGeekAddAttentionRequest extends BaseApiRequest<CircleGeekAddAttentionResponse> {

    /***
     * 操作ID
     */
    @Expose
    public String questionId;

    /***
     * 请求动作类型
     */
    @Expose
    public int attentionStatus;

    public CircleGeekAddAttentionRequest(HttpCallback<CircleGeekAddAttentionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQuestionAttentionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Cancelling is a no-op here, since the override is empty and does not call super.
     */
    @Override
    public void cancelRequest() {

    }
}
