/*
 * Parameterless GET for the list of video resume templates. GeekGetTemplateQuestionRequest then
 * asks for one template's questions by templateId.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取模板列表
 */
public class GeekGetVideoResumeTemplateRequest extends BaseApiRequest<GeekGetVideoResumeTemplateResponse> {

    public GeekGetVideoResumeTemplateRequest(HttpCallback<GeekGetVideoResumeTemplateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.videoResumeTemplateListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
