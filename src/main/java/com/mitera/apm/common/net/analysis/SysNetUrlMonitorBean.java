/*
 * Single-URL network record: the URL, its time, the traffic split, three failure flags and total
 * request time, all as public fields with matching accessors. With no constructor declared, values
 * start at null, 0 or false.
 */
package com.mitera.apm.common.net.analysis;

import java.io.Serializable;

public class SysNetUrlMonitorBean implements Serializable {

    private static final long serialVersionUID = -7154998603448275466L;
    /**
     * url
     */
    public String url;
    /**
     * 数据时间
     */
    public long time;
    /**
     * 流量
     */
    public long traffic;
    /**
     * 请求流量
     */
    public long requestTraffic;
    /**
     * 响应流量
     */
    public long responseTraffic;
    /**
     * 是否失败
     */
    public boolean fail;
    /**
     * 访问是否失败
     */
    public boolean respFail;
    /**
     * 业务是否失败
     */
    public boolean bizFail;
    /**
     * 请求总耗时
     */
    public long requestTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the primitive time boxed as Long, so it is never null, unlike the Long id of
     * SysNetMonitorBean; the setter takes a primitive long.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * traffic is kept as set; nothing here adds requestTraffic and responseTraffic into it.
     */
    public long getTraffic() {
        return traffic;
    }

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

    /**
     * fail, respFail and bizFail are set independently; none is derived from another.
     */
    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public boolean isRespFail() {
        return respFail;
    }

    public void setRespFail(boolean respFail) {
        this.respFail = respFail;
    }

    public boolean isBizFail() {
        return bizFail;
    }

    public void setBizFail(boolean bizFail) {
        this.bizFail = bizFail;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

}
