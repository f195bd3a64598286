/*
 * Describes a POST to emailResumeForwardApi that names a resume and a target email, answered with
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 转发附件简历到邮箱
 */
public class AttachmentResumeTransferRequest extends BaseApiRequest<SuccessResponse>{

    @Expose
    public long resumeId;

    /**
     * Plain text that is passed on as set. This class does not check the address format.
     */
    @Expose
    public String forwardEmail;

    public AttachmentResumeTransferRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeForwardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
