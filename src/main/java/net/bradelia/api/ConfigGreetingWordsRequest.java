/*
 * Posts a greeting template id together with a status to the greeting update endpoint, and parses
 * the reply into ConfigGreetingWordsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 网络请求
 */
public class ConfigGreetingWordsRequest extends BaseApiRequest<ConfigGreetingWordsResponse> {

    @Expose
    public String templateId;

    /**
     * status is a string rather than an int code, so the caller passes the exact text the server
     * expects.
     */
    @Expose
    public String status;

    public ConfigGreetingWordsRequest(HttpCallback<ConfigGreetingWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.greetingUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
