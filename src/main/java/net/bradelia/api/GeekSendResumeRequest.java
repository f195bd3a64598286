/*
 * Describes one POST call to the address in ApiUrls.onekeyViaJobApi, carrying six Gson @Expose
 * identifiers for a boss, a job, a resume and an expectation, with the reply typed as
 * SendResumeResponse for the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekSendResumeRequest extends BaseApiRequest<SendResumeResponse> {
    /**
     * Long fields that are never assigned hold 0, and String fields hold null.
     */
    @Expose
    public long bossId;
    @Expose
    public long jobId;
    @Expose
    public String securityId;
    @Expose
    public String lid;
    @Expose
    public long expectId;
    @Expose
    public long resumeId;


    public GeekSendResumeRequest(HttpCallback<SendResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.onekeyViaJobApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
