/*
 * POST request that changes the appointment time of the interview given by interviewId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossUpdateTimeRequest extends BaseApiRequest<BossUpdateTimeResponse> {

    @Expose
    public long interviewId;

    @Expose
    public long appointmentTime;

    public BossUpdateTimeRequest(HttpCallback<BossUpdateTimeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewBossUpdateTimeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
