/*
 * Posts a job description to the job description check endpoint and reuses
 * BossCheckForbiddenWordsResponse as its reply type, the same type the job name check uses.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCheckPositionDescRequest extends BaseApiRequest<BossCheckForbiddenWordsResponse> {

    /**
     * The description text sent for checking.
     */
    @Expose
    public String jobDescription;

    public BossCheckPositionDescRequest(HttpCallback<BossCheckForbiddenWordsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobDescriptionCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
