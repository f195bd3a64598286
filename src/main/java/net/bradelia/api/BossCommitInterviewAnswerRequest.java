/*
 * Posts an answer for one interview to the interview answer endpoint and types the reply as the
 * base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class BossCommitInterviewAnswerRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Both this id and the answer text below are exposed, so the request carries the two together.
     */
    @Expose
    public long interviewId;
    @Expose
    public String answer;

    public BossCommitInterviewAnswerRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossInterviewAnswerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
