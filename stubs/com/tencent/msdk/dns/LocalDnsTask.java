/*
 * Resolves the domain through MSDKDnsResolver.resolveIp, then posts message 2 unless cancel was
 * called meanwhile.
 */
package com.tencent.msdk.dns;

import android.os.Message;

/**
 * Stand-in for the HttpDNS SDK worker that asks the system resolver and posts message 2 with the
 * answer.
 */
final class LocalDnsTask implements Runnable {
    private final MSDKDnsResolver resolver;
    private final DnsLookupResult result;
    private volatile boolean cancelled;

    LocalDnsTask(MSDKDnsResolver resolver, DnsLookupResult result) {
        this.resolver = resolver;
        this.result = result;
    }

    void cancel(boolean mayInterrupt) {
        cancelled = true;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        String ip = MSDKDnsResolver.resolveIp(result.domain);
        if (cancelled) {
            return;
        }
        result.ldnsIp = ip;
        result.ldnsTime = System.currentTimeMillis() - start;
        resolver.handler.sendMessage(Message.obtain(resolver.handler, 2, result));
    }
}
