/*
 * Fetches, by GET, the question list of one video resume template chosen by templateId. The reply
 * is parsed as GeekGetTemplateQuestionResonse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取模板问题列表
 */
public class GeekGetTemplateQuestionRequest extends BaseApiRequest<GeekGetTemplateQuestionResonse> {

    /**
     * Stays null unless the caller sets it before sending.
     */
    @Expose
    public String templateId;

    public GeekGetTemplateQuestionRequest(HttpCallback<GeekGetTemplateQuestionResonse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeTemplateQuestionListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
