/*
 * Describes a GET to bossSessionEnterApi that sends one securityId, with its reply typed as
 * GetInterviewTimeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Declares no constructor, so instances come from the implicit no-argument one without a callback.
 */
public class BossChatRequest extends BaseApiRequest<GetInterviewTimeResponse>{

    @Expose
    public String securityId;

    @Override
    public String getUrl() {
        return ApiUrls.bossSessionEnterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
