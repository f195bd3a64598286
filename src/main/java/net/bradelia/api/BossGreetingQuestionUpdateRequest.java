/*
 * Describes a POST to ApiUrls.greetingQuestionSaveApi with exposed questionId, content and jobId,
 * answered by BossGreetingQuestionUpdateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGreetingQuestionUpdateRequest extends BaseApiRequest<BossGreetingQuestionUpdateResponse> {
    /**
     * The two long ids default to 0 and content defaults to null when left unset, and the class
     * checks none of them.
     */
    @Expose public long questionId; //问题id
    @Expose public String content; //问题问题内容
    @Expose public long jobId; //职位id

    public BossGreetingQuestionUpdateRequest(HttpCallback<BossGreetingQuestionUpdateResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.greetingQuestionSaveApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
