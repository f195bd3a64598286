/*
 * Posts a new question's content with its brandId, both as strings, to geekBrandQuestionAddApi.
 * The URL is fixed regardless of role, and the reply is CircleGeekAddQuestionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 提问
 */
public class CircleGeekAddQuestionRequest extends BaseApiRequest<CircleGeekAddQuestionResponse> {

    /***
     * 问题标题
     */
    @Expose
    public String content;

    /***
     * 品牌ID
     */
    @Expose
    public String brandId;

    public CircleGeekAddQuestionRequest(HttpCallback<CircleGeekAddQuestionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQuestionAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * No-op cancel: the empty override replaces the base behaviour entirely.
     */
    @Override
    public void cancelRequest() {

    }
}
