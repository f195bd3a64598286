/*
 * Posts the single field jid to ApiUrls.jobExpireRefreshApi and types the reply as
 * JobDelayRecruitResponse; the constructor only hands the callback to the base request, so jid
 * stays 0 unless a caller sets it before sending.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 邀请顺延
 */
public class JobDelayRecruitRequest extends BaseApiRequest<JobDelayRecruitResponse> {

    @Expose
    public long jid;

    public JobDelayRecruitRequest(HttpCallback<JobDelayRecruitResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobExpireRefreshApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
