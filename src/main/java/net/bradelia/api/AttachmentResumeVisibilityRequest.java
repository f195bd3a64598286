/*
 * Describes a POST to resumeStatusUpdateApi that sets whether resumes are hidden and why, answered
 * with SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 设置附件简历是否可见
 */
public class AttachmentResumeVisibilityRequest extends BaseApiRequest<SuccessResponse>{

    /**
     * An int rather than a boolean. Nothing in this class limits its range, and reason goes with
     * it as free text.
     */
    @Expose
    public int isHidden;

    @Expose
    public String reason;

    public AttachmentResumeVisibilityRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeStatusUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
