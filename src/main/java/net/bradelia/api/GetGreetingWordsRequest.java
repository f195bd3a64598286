/*
 * Parameterless GET to ApiUrls.greetingGetApi whose reply is a GetGreetingWordsResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取打招呼话术
 */
public class GetGreetingWordsRequest extends BaseApiRequest<GetGreetingWordsResponse> {

    /**
     * No other constructor is declared, so a callback is always given.
     */
    public GetGreetingWordsRequest(HttpCallback<GetGreetingWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
