/*
 * Per-request okhttp event listener that adds id-prefixed debug and error logging on top of the
 * monitoring done by its parent. The static factory looks for an instance attached to the request
 * as a tag of this class and returns it. When none is attached, it logs an error and creates a
 * fresh one. Each instance should therefore be made with createNew and tagged onto exactly one
 * request before the call runs.
 */
package com.mitera.apm.common.net.analysis;

import com.mitera.apm.common.util.ApmLog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;

public class MonitorKeys extends RealNetMonitorEventListener {

    public static final Class<MonitorKeys> CLASS_TYPE = MonitorKeys.class;
    public static final String TAG2 = ApmLog.toStringSafe("SimpleNetEventListener");

    public static final EventListener.Factory FACTORY = call -> createListener(call);

    // 取请求上关联的实例，没有时新建一个
    private static EventListener createListener(Call call) {
        MonitorKeys monitorKeys = call.request().tag(CLASS_TYPE);
        if (monitorKeys == null) {
            ApmLog.error(TAG2, "创建 Request 时需要关联一个 SimpleNetEventListener 实例");
            monitorKeys = createNew();
        }
        return monitorKeys;
    }

    /**
     * Shared by all threads; getAndIncrement hands out 1, 2, 3 and so on, so each instance made
     * through createNew gets a distinct id for the log prefix.
     */
    private static final AtomicLong idCounter = new AtomicLong(1);

    public static MonitorKeys createNew() {
        long newId = idCounter.getAndIncrement();
        return new MonitorKeys(newId);
    }

    private final long id;

    /**
     * Private, so instances come only from createNew and always carry a counter id.
     */
    private MonitorKeys(long id) {
        this.id = id;
    }

    /**
     * 不同的 EventListener 实例应当绑定到不同的 Request 请求，
     * SimpleNetEventListener 是用于监听单个请求的实现，
     * 监听一个新的请求时，一定要新建一个 SimpleNetEventListener 实例
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        ApmLog.debug(TAG2, "-" + id + "- callStart() called with: call.request() = [" + call.request() + "]");
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        ApmLog.debug(TAG2, "-" + id + "- callEnd()");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        ApmLog.error(TAG2, "-" + id + "- callFailed() called with: call = [" + call + "], ioe = [" + ioe + "]");
    }
}
