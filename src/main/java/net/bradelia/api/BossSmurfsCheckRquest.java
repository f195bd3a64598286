/*
 * GET request that runs the smurfs check for a job given by a string jobId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * No constructor is declared, so Java supplies a no-argument one, and no callback is handed to the
 * base class.
 */
public class BossSmurfsCheckRquest extends BaseApiRequest<BossSmurfsCheckResponse> {

    @Expose
    public String jobId;

    @Override
    public String getUrl() {
        return ApiUrls.smurfsCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
