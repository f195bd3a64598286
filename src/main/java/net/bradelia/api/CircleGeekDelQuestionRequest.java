/*
 * Posts one questionId to geekBrandQuestionDeleteApi, a fixed URL with no role check. The reply is
 * parsed as CircleGeekDelQuestionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除问题
 */
public class CircleGeekDelQuestionRequest extends BaseApiRequest<CircleGeekDelQuestionResponse> {

    /***
     * 操作ID
     */
    @Expose
    public String questionId;


    public CircleGeekDelQuestionRequest(HttpCallback<CircleGeekDelQuestionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQuestionDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Cancel is a no-op because this override is empty and skips BaseApiRequest's implementation.
     */
    @Override
    public void cancelRequest() {

    }
}
