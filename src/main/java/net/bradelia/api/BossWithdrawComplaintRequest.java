/*
 * POST request that withdraws a complaint about one interview, given by interviewId. The reply is
 * an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossWithdrawComplaintRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * interviewId is a long and stays 0 until the caller sets it.
     */
    @Expose
    public long interviewId;

    public BossWithdrawComplaintRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewComplainWithdrawApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
