/*
 * Describes a POST to the one-key deliver endpoint carrying resume, boss, job and expect ids plus
 * two int fields, answered by a SendResumeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class OneKeySendResumeRequest extends BaseApiRequest<SendResumeResponse> {
    @Expose
    public int detailInterest;
    @Expose
    public int oneKeyType;
    @Expose
    public String lid;
    /**
     * lid and securityId travel as strings while the other ids are longs. None of the eight fields
     * is checked here.
     */
    @Expose
    public String securityId;
    @Expose
    public long resumeId;
    @Expose
    public long bossId;
    @Expose
    public long jobId;
    @Expose
    public long expectId;

    public OneKeySendResumeRequest(HttpCallback<SendResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.onekeyDeliverApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
