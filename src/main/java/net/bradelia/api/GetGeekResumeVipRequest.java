/*
 * GET to ApiUrls.vipGeekDetailApi that names its subject by a single exposed securityId string and
 * returns the sectioned GetGeekResumeVipResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekResumeVipRequest extends BaseApiRequest<GetGeekResumeVipResponse> {
    @Expose
    public String securityId;

    /**
     * The only constructor, so a callback is required at construction.
     */
    public GetGeekResumeVipRequest(HttpCallback<GetGeekResumeVipResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipGeekDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
