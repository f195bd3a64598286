/*
 * Asks about anonymity for one company: comId is the only @Expose field, the URL comes from
 * ApiUrls.jobAnonymousCheckApi, and the call is a POST whose reply is typed as
 * JobAnonymousCheckResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobAnonymousCheckRequest extends BaseApiRequest<JobAnonymousCheckResponse> {

    @Expose
    public long comId;

    public JobAnonymousCheckRequest(HttpCallback<JobAnonymousCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAnonymousCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
