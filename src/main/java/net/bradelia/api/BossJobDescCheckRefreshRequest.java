/*
 * POSTs a position and a job type to the job phrase change endpoint and returns a
 * BossJobDescCheckRefreshResponse; unlike BossJobDescCheckRequest, it sends no description text.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossJobDescCheckRefreshRequest extends BaseApiRequest<BossJobDescCheckRefreshResponse> {

    /**
     * A long, matching the position field of the other job description requests.
     */
    @Expose
    public long position;
    @Expose
    public int jobType;

    public BossJobDescCheckRefreshRequest(HttpCallback<BossJobDescCheckRefreshResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPhraseChangeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
