/*
 * Posts a job name to the job name check endpoint, and the reply, a
 * BossCheckForbiddenWordsResponse, can carry a server dialog.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCheckForbiddenWordsRequest extends BaseApiRequest<BossCheckForbiddenWordsResponse> {

    /**
     * The job name to check, marked with Gson's Expose annotation so that a Gson instance which
     * includes only exposed fields still writes it.
     */
    @Expose
    public String jobName;

    public BossCheckForbiddenWordsRequest(HttpCallback<BossCheckForbiddenWordsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobNameCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
