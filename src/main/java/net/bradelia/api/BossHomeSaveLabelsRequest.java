/*
 * POSTs the recruiter's chosen labels to the profile labels endpoint and reports back with a
 * ResultResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossHomeSaveLabelsRequest extends BaseApiRequest<ResultResponse> {
    /**
     * All the labels travel in one String, so any joining of several labels must be done by the
     * caller before sending.
     */
    @Expose
    public String labels;

    public BossHomeSaveLabelsRequest(HttpCallback<ResultResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileLabelsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
