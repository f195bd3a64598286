/*
 * Describes a POST to ApiUrls.greetingQuestionRemoveApi that sends just the exposed questionId and
 * types the reply as BossGreetingQuestionReplyDeleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGreetingQuestionReplyDeleteRequest extends BaseApiRequest<BossGreetingQuestionReplyDeleteResponse> {
    /**
     * A primitive long, so the id stays 0 until it is assigned.
     */
    @Expose public long questionId; //问题id

    public BossGreetingQuestionReplyDeleteRequest(HttpCallback<BossGreetingQuestionReplyDeleteResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.greetingQuestionRemoveApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
