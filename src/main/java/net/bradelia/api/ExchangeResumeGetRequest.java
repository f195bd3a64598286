/*
 * Describes a GET request that loads the resume exchange state for a friend id and parses it into
 * CancelAuthResumeResponse rather than a response type of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExchangeResumeGetRequest extends BaseApiRequest<CancelAuthResumeResponse> {
    /**
     * 用户ID
     */
    @Expose
    public String friendId;

    /**
     * Any change to CancelAuthResumeResponse also changes what this request parses.
     */
    public ExchangeResumeGetRequest(HttpCallback<CancelAuthResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeResumeGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
