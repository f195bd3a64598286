/*
 * Asks with a GET to ApiUrls.emailResumeExistApi that takes no parameters, and the answer is a
 * CheckGeekHasAttachmentResumeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckGeekHasAttachmentResumeRequest extends BaseApiRequest<CheckGeekHasAttachmentResumeResponse> {

    /**
     * This is the sole constructor, so a callback is always supplied.
     */
    public CheckGeekHasAttachmentResumeRequest(HttpCallback<CheckGeekHasAttachmentResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.emailResumeExistApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
