/*
 * Describes a POST to emailResumeDeleteApi that names one attachment resume by its long id,
 * answered with SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 删除附件简历
 */
public class AttachmentResumeDeleteRequest extends BaseApiRequest<SuccessResponse>{

    /**
     * The only field, so it alone picks which resume the call acts on.
     */
    @Expose
    public long resumeId;

    public AttachmentResumeDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
