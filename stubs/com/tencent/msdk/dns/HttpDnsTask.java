package com.tencent.msdk.dns;

import android.os.Message;

/**
 * Stand-in for the HttpDNS SDK worker: asks the HttpDNS service (only when configured) and posts
 * message 1 with the answer to the resolver's handler.
 */
final class HttpDnsTask implements Runnable {
    private final MSDKDnsResolver resolver;
    private final DnsLookupResult result;
    private volatile boolean cancelled;

    HttpDnsTask(MSDKDnsResolver resolver, DnsLookupResult result) {
        this.resolver = resolver;
        this.result = result;
    }

    void cancel(boolean mayInterrupt) {
        cancelled = true;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        String ip = resolver.queryHttpDns(result);
        if (cancelled) {
            return;
        }
        result.hdnsIp = ip;
        result.hdnsTime = System.currentTimeMillis() - start;
        resolver.handler.sendMessage(Message.obtain(resolver.handler, 1, result));
    }
}
