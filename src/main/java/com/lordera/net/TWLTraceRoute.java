package com.lordera.net;

import android.os.SystemClock;

import java.net.InetAddress;

/**
 * Waits for the route to a host to open again. The JVM can send no raw ICMP probes, so the host
 * is probed with InetAddress.isReachable (echo or TCP) until it answers or the time is up.
 */
public class TWLTraceRoute {
    private static final TWLTraceRoute instance = new TWLTraceRoute();

    public static TWLTraceRoute getTWLTraceRoute() {
        return instance;
    }

    /**
     * Returns true as soon as the host answers, false when the wait ends first or the host
     * cannot be resolved.
     */
    public boolean waitNetUnblocked(String host, long timeoutMs) {
        long end = SystemClock.elapsedRealtime() + timeoutMs;
        try {
            InetAddress address = InetAddress.getByName(host);
            while (true) {
                long left = end - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    return false;
                }
                if (address.isReachable((int) Math.min(left, 5000))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }
}
