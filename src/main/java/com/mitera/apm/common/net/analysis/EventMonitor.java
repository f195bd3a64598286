/*
 * Abstract base for okhttp listeners that adds two flags to the listener callbacks: enabled
 * decides whether a finished request produces monitoring data, and verbose is a plain stored flag.
 * Subclasses supply the business-failure marker and the report builder.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.common.net.NetEventListener;

import okhttp3.Call;

public abstract class EventMonitor extends NetEventListener {
    /**
     * 为 true 时请求结束后生成监控数据
     */
    private boolean enabled;
    private boolean verbose;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     * 注入业务异常标记（业务接口异常标记）
     *
     * @param isBizFailed 是否业务异常
     */
    public abstract void setBizFailed(boolean isBizFailed);

    /**
     * 生成并上报当前请求的监控数据
     *
     * @param call okhttp call
     */
    public abstract void buildCallInfo(Call call);
}
