/*
 * Asks for one job's audit progress by POST to ApiUrls.jobAuditInfoApi, answered by a
 * CheckAuditInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckAuditInfoRequest extends BaseApiRequest<CheckAuditInfoResponse> {
    /**
     * A long job id that is 0 when unset; CheckAuditUrgeRequest has a field of the same name and
     * type.
     */
    @Expose
    public long jobId;

    public CheckAuditInfoRequest(HttpCallback<CheckAuditInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAuditInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
