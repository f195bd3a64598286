/*
 * POSTs an attachment resume's type, encrypted preview URL and file size to
 * ApiUrls.geekResumeSaveApi; the response type SaveResumeResponse has no fields of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveResumeRequest extends BaseApiRequest<SaveResumeResponse> {
    @Expose
    public String annexType;
    @Expose
    public String encryptPreviewUrl;
    /**
     * A String, not a number, so the caller supplies the size already formatted.
     */
    @Expose
    public String fileSize;

    public SaveResumeRequest(HttpCallback<SaveResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekResumeSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
