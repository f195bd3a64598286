/*
 * Sends a GET with one geekId to the interview boss retest check endpoint and reads the reply as
 * EmptyResponse, so no data beyond what EmptyResponse defines comes back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class RetestCheckRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public long geekId;

    public RetestCheckRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossRetestCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
