/*
 * Sends a GET to ApiUrls.emailResumeDetailApi with no parameters declared here, and the callback
 * given at construction receives a GetAttachmentResumeDetailResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAttachmentResumeDetailRequest extends BaseApiRequest<GetAttachmentResumeDetailResponse> {

    public GetAttachmentResumeDetailRequest(HttpCallback<GetAttachmentResumeDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
