/*
 * Describes a POST to userDescGenerateApi that sends label data in one string and gets back an
 * AiAdvantageGenerateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 求职者AI标签优势/亮点描述生成接口
 */
public class AiAdvantageGenerateRequest extends BaseApiRequest<AiAdvantageGenerateResponse> {

    /**
     * Holds its labels as one JSON string rather than as typed fields, so the caller must build
     * that string before sending.
     */
    @Expose
    public String labelJson;

    public AiAdvantageGenerateRequest(HttpCallback<AiAdvantageGenerateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userDescGenerateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * The empty body means calling cancelRequest on this request does nothing, and it replaces
     * whatever the base class would do.
     */
    @Override
    public void cancelRequest() {

    }

}
