/*
 * Describes a POST to resumePreviewCheckApi that sends a file's size, location and annex type,
 * answered with AttachmentResumeCheckingResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 查询文件信息
 */
public class AttachmentResumeCheckingRequest extends BaseApiRequest<AttachmentResumeCheckingResponse>{

    @Expose
    public long fileSize;

    /**
     * Request data naming the file. It is separate from getUrl, which names the endpoint, so
     * changing one never changes the other.
     */
    @Expose
    public String url;

    @Expose
    public String annexType;

    public AttachmentResumeCheckingRequest(HttpCallback<AttachmentResumeCheckingResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumePreviewCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
