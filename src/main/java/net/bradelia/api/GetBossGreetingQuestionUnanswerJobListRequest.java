/*
 * A GET to the greeting question job list endpoint with no parameters; its reply type is
 * GetBossGreetingQuestionUnanswerJobListResponse, and the constructor hands its HttpCallback to
 * the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossGreetingQuestionUnanswerJobListRequest extends BaseApiRequest<GetBossGreetingQuestionUnanswerJobListResponse> {

    public GetBossGreetingQuestionUnanswerJobListRequest(HttpCallback<GetBossGreetingQuestionUnanswerJobListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingQuestionJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
