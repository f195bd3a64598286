package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the phone-number gateway auth SDK's record of one auth attempt (times in
 * milliseconds as text).
 */
public class MonitorStruct {
    private String startTime = String.valueOf(System.currentTimeMillis());
    private String endTime;
    private String wholeMS;
    private boolean success;
    private String failRet;

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setWholeMS(String wholeMS) {
        this.wholeMS = wholeMS;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFailRet(String failRet) {
        this.failRet = failRet;
    }

    @Override
    public String toString() {
        return "MonitorStruct{start=" + startTime + ", end=" + endTime + ", wholeMS=" + wholeMS
                + ", success=" + success + ", failRet=" + failRet + '}';
    }
}
