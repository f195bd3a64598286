/*
 * Aggregated network statistics row of time, counts, traffic and total request time, persisted in
 * SYS_NET_MONITOR_BEAN by SysNetMonitorBeanDao. id is null until the DAO inserts the row and
 * writes back the generated key.
 */
package com.mitera.apm.common.net.analysis;

import java.io.Serializable;

public class SysNetMonitorBean implements Serializable {

    private static final long serialVersionUID = 4912392914034097682L;

    /**
     * 自增长的id
     */
    public Long id;

    /**
     * 数据时间
     */
    public long time;

    /**
     * 请求次数
     */
    public int count;

    /**
     * 请求流量
     */
    public long traffic;

    /**
     * 请求请求流量
     */
    public long requestTraffic;

    /**
     * 请求响应流量
     */
    public long responseTraffic;

    /**
     * 失败次数
     */
    public int failCount;

    /**
     * 访问失败次数
     */
    public int respFailCount;

    /**
     * 业务失败次数
     */
    public int bizFailCount;

    /**
     * 请求总耗时
     */
    public long requestTime;

    /**
     * Argument order matches the column order read by SysNetMonitorBeanDao.readEntity; reordering
     * parameters here without changing that call would silently swap same-typed columns such as
     * count and failCount.
     */
    public SysNetMonitorBean(Long id, long time, int count, long traffic, long requestTraffic, long responseTraffic,
            int failCount, int respFailCount, int bizFailCount, long requestTime) {
        this.id = id;
        this.time = time;
        this.count = count;
        this.traffic = traffic;
        this.requestTraffic = requestTraffic;
        this.responseTraffic = responseTraffic;
        this.failCount = failCount;
        this.respFailCount = respFailCount;
        this.bizFailCount = bizFailCount;
        this.requestTime = requestTime;
    }

    /**
     * Leaves every count and traffic value at 0 and id null, so inserting it straight away stores
     * a zero row with a generated key.
     */
    public SysNetMonitorBean() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * A non-null id makes the DAO bind it as the primary key instead of letting the table assign
     * one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTraffic() {
        return this.traffic;
    }

    /**
     * traffic is stored as given; no setter here derives it from requestTraffic and
     * responseTraffic.
     */
    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public long getRequestTraffic() {
        return requestTraffic;
    }

    public void setRequestTraffic(long requestTraffic) {
        this.requestTraffic = requestTraffic;
    }

    public long getResponseTraffic() {
        return responseTraffic;
    }

    public void setResponseTraffic(long responseTraffic) {
        this.responseTraffic = responseTraffic;
    }

    public int getFailCount() {
        return this.failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getRespFailCount() {
        return respFailCount;
    }

    public void setRespFailCount(int respFailCount) {
        this.respFailCount = respFailCount;
    }

    public int getBizFailCount() {
        return bizFailCount;
    }

    public void setBizFailCount(int bizFailCount) {
        this.bizFailCount = bizFailCount;
    }
}
