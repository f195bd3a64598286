/*
 * Posts an answer's content for a given questionId to bossBrandQuestionAddAnswerApi and returns
 * CircleBossAddAnswerResponse. The URL is fixed, so the boss endpoint is used for every user.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 回答
 */
public class CircleBossAddAnswerRequest extends BaseApiRequest<CircleBossAddAnswerResponse> {

    /***
     * 操作ID
     */
    @Expose
    public String questionId;

    /***
     * 回复内容
     */
    @Expose
    public String content;

    public CircleBossAddAnswerRequest(HttpCallback<CircleBossAddAnswerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossBrandQuestionAddAnswerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Overridden with an empty body and no super call, so cancelling this request runs none of
     * BaseApiRequest's cancel logic.
     */
    @Override
    public void cancelRequest() {

    }
}
