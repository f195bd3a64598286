/*
 * Builds a POST to ApiUrls.garbageResumeReportApi with no fields of its own, and its reply is
 * SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekGarbageResumeNoProblemRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * The only constructor, so a callback is always passed in.
     */
    public GeekGarbageResumeNoProblemRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.garbageResumeReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
