/*
 * Posts a jobId to ApiUrls.jobAuditUrgeApi, and the reply is a CheckAuditUrgeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 提醒审核请求
 */
public class CheckAuditUrgeRequest extends BaseApiRequest<CheckAuditUrgeResponse> {
    /**
     * The same long jobId field as in CheckAuditInfoRequest; an id that is never set is 0.
     */
    @Expose
    public long jobId;

    public CheckAuditUrgeRequest(HttpCallback<CheckAuditUrgeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAuditUrgeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
