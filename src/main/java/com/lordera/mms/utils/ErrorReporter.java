/*
 * Throttles MqttException reports per reason code and passes the accepted ones to a pluggable
 * ExceptionPoster, which also receives free-form messages. Without a poster, accepted exceptions
 * are only logged and messages are dropped.
 */
package com.lordera.mms.utils;

import android.util.SparseIntArray;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ErrorReporter {
    public interface ExceptionPoster {
        public void postMessage(String message);
        public void postException(Throwable th, boolean flag);
    }

    private static ExceptionPoster postHandler;
    private static SparseIntArray reasonCounts = new SparseIntArray();

    public static void setPostHandler(ExceptionPoster handler) {
        postHandler = handler;
    }

    public static void report(MqttException ex) {
        report(ex, false);
    }

    public static void report(MqttException ex, boolean force) {
        if (ex != null) {
            boolean accepted = true;
            if (ex instanceof MqttException) {
                synchronized(ErrorReporter.class) {
                    // The count is read before it is incremented, so the 1st, 51st and 101st
                    // reports of a code pass (0, 50 and 100 are divisible by 50). The class lock
                    // keeps the shared counts consistent across threads.
                    int total = reasonCounts.get(ex.getReasonCode());
                    accepted = total%50 == 0;   //同一原因码第一次及之后每50次上报一次
                    total = total + 1;
                    reasonCounts.put(ex.getReasonCode(), total);
                    trimCounts();
                }
            }

            if (accepted) {
                Logger2.logException("ExceptionUtils", ex, "");
                ExceptionPoster handler = postHandler;
                if (handler != null) {
                    handler.postException(ex, force);
                } else {
                    Logger2.logError("ExceptionUtils", "sPostExecption  == null");
                }
            }
        }
    }

    public static void postMessage(String message) {
        ExceptionPoster handler = postHandler;
        if (handler != null) {
            handler.postMessage(message);
        }
    }

    private static void trimCounts() {
        // SparseIntArray keeps its keys sorted, so index 0 is the smallest reason code; its count
        // is discarded and restarts at 0, which lets its next report pass.
        if (reasonCounts.size() > 50) {
            reasonCounts.removeAt(0);
        }
    }
}
