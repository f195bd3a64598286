/*
 * Throttles and sends a network-environment report tied to a failed call's traceId header.
 * reportNetEnv hands sendNetEnv to AsyncTaskExecutor. That runs the two NetUtils2 checks, fetches
 * a location only if either passes, and posts logNetEnv to record the result.
 */
package com.mitera.apm.common.net;

import android.text.TextUtils;

import com.mitera.apm.common.util.AsyncTaskExecutor;
import com.mitera.apm.common.util.NetUtils2;
import com.mitera.apm.event.ApmAnalyzer;

import okhttp3.Call;

public final class NetEnvReporter {

    /**
     * Time of the last accepted report, shared by all callers; it is 0 at start, so the first call
     * passes.
     */
    private static volatile long lastReportTime;

    public static synchronized void reportNetEnv(Call call) {
        // Calls without a traceId header are never reported. Example: with a report at 100000 ms,
        // a call at 110000 is dropped (10000 ≤ 15000) and one at 115001 goes through.
        String traceId = call.request().header("traceId");
        // 15 秒内最多上报一次
        if (TextUtils.isEmpty(traceId) || System.currentTimeMillis() - lastReportTime <= 15000) {
            return;
        }

        AsyncTaskExecutor.post(() -> sendNetEnv(traceId));

        // Stamped when the task is posted, not when it finishes, so the window runs from hand-off.
        lastReportTime = System.currentTimeMillis();
    }

    private static void sendNetEnv(String traceId) {
        boolean pingBaidu = NetUtils2.pingBaidu();
        boolean canConnect = NetUtils2.canConnect();
        String location = null;
        if (pingBaidu || canConnect) {
            location = NetUtils2.fetchLocation();
        }

        String finalLocation = location;
        AsyncTaskExecutor.postImmediately(() ->
                logNetEnv(finalLocation, traceId, pingBaidu, canConnect)
        );
    }


    private static void logNetEnv(String location, String traceId,
                                  boolean pingBaidu, boolean canConnect) {
        // Graded good only when a non-empty location came back, which requires one of the two
        // checks to have passed.
        ApmAnalyzer.create()
                .setActionAndType("action_net_env",
                        !TextUtils.isEmpty(location) ? "type_net_env_good" : "type_net_env_bad")
                .addParam("p2", traceId)                   //请求的traceId
                .addParam("p3", String.valueOf(pingBaidu))
                .addParam("p4", String.valueOf(canConnect))
                .addParam("p5", location)
                .commit();
    }


}
