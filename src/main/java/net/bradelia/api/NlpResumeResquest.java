/*
 * Describes a GET call to the resume parser tips endpoint, typed to NlpResumeResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class NlpResumeResquest extends BaseApiRequest<NlpResumeResponse> {

    public NlpResumeResquest(HttpCallback<NlpResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeParserTipsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * An empty override with no super call, so cancelling this request never reaches
     * BaseApiRequest's cancelRequest.
     */
    @Override
    public void cancelRequest() {

    }
}
