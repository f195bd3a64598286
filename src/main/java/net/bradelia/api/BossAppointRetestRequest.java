/*
 * Describes a POST to interviewBossRetestApi that sends six long values: a time, expect, geek and
 * job ids, and parent and root interview ids. The reply is a BossAppointRetestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description boss约复试
 */
public class BossAppointRetestRequest extends BaseApiRequest<BossAppointRetestResponse>{

    /**
     * Kept as a long. This class sets no unit, so the caller must match what the endpoint expects.
     */
    @Expose
    public long appointmentTime;

    @Expose
    public long expectId;

    @Expose
    public long geekId;

    @Expose
    public long jobId;

    /**
     * parentInterviewId and rootInterviewId are separate fields, and both are sent even when they
     * hold the same id.
     */
    @Expose
    public long parentInterviewId;

    @Expose
    public long rootInterviewId;

    public BossAppointRetestRequest(HttpCallback<BossAppointRetestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossRetestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
