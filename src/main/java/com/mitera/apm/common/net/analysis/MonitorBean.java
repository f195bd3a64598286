/*
 * Per-call measurement holder: call start time, request and response traffic, and three outcome
 * flags that the caller sets separately; all start at zero or false.
 */
package com.mitera.apm.common.net.analysis;

import java.io.Serializable;

import okhttp3.Response;

public class MonitorBean implements Serializable {
    private static final long serialVersionUID = 4355571731036767667L;

    private long callStartMillis;
    private long requestTraffic;
    private long responseTraffic;
    /**
     * Independent of respFailed and bizFailed; nothing here keeps the three flags consistent with
     * each other.
     */
    private boolean requestSucceed;
    private boolean respFailed; // 响应 code 是否不为 200
    private boolean bizFailed; // 业务是否失败

    public void setCallStartMillis(long callStartMillis) {
        this.callStartMillis = callStartMillis;
    }

    public void setRequestTraffic(long requestTraffic) {
        this.requestTraffic = requestTraffic;
    }

    public void setResponseTraffic(long responseTraffic) {
        this.responseTraffic = responseTraffic;
    }

    public void setRequestSucceed(boolean requestSucceed) {
        this.requestSucceed = requestSucceed;
    }

    /**
     * Overwrites respFailed on every call, so the last response passed wins; a 204 or 304 counts
     * as failed here, unlike OkHttp's isSuccessful range.
     */
    public void parseResponseResult(Response response) {
        respFailed = response.code() != 200;
    }

    public void setBizFailed(boolean bizFailed) {
        this.bizFailed = bizFailed;
    }

    public long getCallStartMillis() {
        return callStartMillis;
    }

    public long getRequestTraffic() {
        return requestTraffic;
    }

    public long getResponseTraffic() {
        return responseTraffic;
    }

    public boolean isRequestSucceed() {
        return requestSucceed;
    }

    public boolean isRespFailed() {
        return respFailed;
    }

    public boolean isBizFailed() {
        return bizFailed;
    }
}
