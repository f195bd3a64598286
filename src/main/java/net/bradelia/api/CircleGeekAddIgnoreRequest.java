/*
 * Posts a single questionId to geekBrandQuestionIgnoreApi, a fixed endpoint with no role check.
 * The reply is parsed as CircleGeekAddIgnoreResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 忽略问题
 */
public class CircleGeekAddIgnoreRequest extends BaseApiRequest<CircleGeekAddIgnoreResponse> {

    /***
     * 操作ID
     */
    @Expose
    public String questionId;


    public CircleGeekAddIgnoreRequest(HttpCallback<CircleGeekAddIgnoreResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQuestionIgnoreApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Empty override, so cancel does nothing and BaseApiRequest's version never runs.
     */
    @Override
    public void cancelRequest() {

    }
}
