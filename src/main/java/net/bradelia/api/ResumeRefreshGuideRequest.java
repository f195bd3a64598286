/*
 * Fetches the resume refresh guide by GET with no parameters and reads it into
 * ResumeRefreshGuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResumeRefreshGuideRequest extends BaseApiRequest<ResumeRefreshGuideResponse> {

    /**
     * Leaves BaseApiRequest to its no-argument constructor, so no callback is attached on this
     * path.
     */
    public ResumeRefreshGuideRequest() {
    }

    public ResumeRefreshGuideRequest(HttpCallback<ResumeRefreshGuideResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.guideResumeRefreshApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
