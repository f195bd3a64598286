/*
 * Posts a follow-up interview answer with the interview id, the feedback window, the answer text
 * and a scene code, and hands the reply to the callback as a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 追问答案提交数据。
 */
public class CommitInterviewAnswerRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long interviewId;
    /**
     * Both of these are plain ints whose meaning the server defines, and they hold 0 until
     * assigned.
     */
    @Expose
    public int feedbackWindow;
    @Expose
    public String answer;
    @Expose
    public int scene;

    public CommitInterviewAnswerRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekInterviewAnswerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
