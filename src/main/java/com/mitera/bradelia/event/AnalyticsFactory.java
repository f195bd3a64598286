/*
 * Thin chained builder over one AnalyticsTracker created with each factory. setAction and put
 * forward to that tracker and return the factory, and send forwards the send.
 */
package com.mitera.bradelia.event;

/**
 * 埋点构建器：setAction/action 设置事件名，put/param 添加参数，send/build 发出（经 AnalyticsTracker 上报）。
 */
public class AnalyticsFactory {

    private final AnalyticsTracker tracker = AnalyticsTracker.create();

    public static AnalyticsFactory create() {
        return new AnalyticsFactory();
    }

    public AnalyticsFactory setAction(String action) {
        tracker.setAction(action);
        return this;
    }

    public AnalyticsFactory put(String key, String value) {
        tracker.put(key, value);
        return this;
    }

    public void send() {
        tracker.send();
    }

}
