/*
 * Describes a POST request that files user feedback by sending its text and a string type, and
 * reports the result through a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 问题反馈
 */
public class FaqFeedBackRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 反馈内容
     */
    @Expose
    public String content;
    /**
     * 反馈类型
     */
    @Expose
    public String type;

    /**
     * No length or emptiness check happens here; content and type are sent as set.
     */
    public FaqFeedBackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.faqFeedbackCreateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
