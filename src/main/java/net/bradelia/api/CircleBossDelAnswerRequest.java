/*
 * Posts one answerId to bossBrandQuestionDelAnswerApi to remove that answer. The result is parsed
 * as CircleBossDelAnswerResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除回答
 */
public class CircleBossDelAnswerRequest extends BaseApiRequest<CircleBossDelAnswerResponse> {

    /***
     * 回答ID
     */
    @Expose
    public String answerId;

    public CircleBossDelAnswerRequest(HttpCallback<CircleBossDelAnswerResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossBrandQuestionDelAnswerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Empty override: cancelRequest does nothing here and never reaches the BaseApiRequest
     * version.
     */
    @Override
    public void cancelRequest() {

    }
}
