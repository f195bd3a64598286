/*
 * Loads the basic data for a recruiter home page with a GET, and the result is the
 * BossHomepageBasicInfoResponse declared alongside.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomepageBasicInfoRequest extends BaseApiRequest<BossHomepageBasicInfoResponse> {
    /**
     * Both ids are exposed, so a request can name the recruiter by securityId, by bossId or by
     * both; this class does not choose between them.
     */
    @Expose
    public String securityId;

    @Expose
    public String bossId;

    public BossHomepageBasicInfoRequest(HttpCallback<BossHomepageBasicInfoResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileHomeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
