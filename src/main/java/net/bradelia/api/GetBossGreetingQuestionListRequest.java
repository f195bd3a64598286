/*
 * A GET to the greeting question list endpoint with no parameters; its reply type is
 * GetBossGreetingQuestionListResponse, and the constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/*
获取招呼问题列表
 */
public class GetBossGreetingQuestionListRequest extends BaseApiRequest<GetBossGreetingQuestionListResponse> {
    public GetBossGreetingQuestionListRequest(HttpCallback<GetBossGreetingQuestionListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingQuestionListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
