/*
 * Posts to the resume parser layer status endpoint with no exposed fields, so the request carries
 * nothing but its callback, and the outcome is read as SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class RefuseSyncResumeRequest extends BaseApiRequest<SuccessBooleanResponse> {

    public RefuseSyncResumeRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeParserLayerStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
