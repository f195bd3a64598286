package com.tencent.msdk.dns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the HttpDNS SDK dispatcher. 1: HttpDNS answer, 2: system answer, 3: timeout,
 * 4: TTL refresh of a cached HttpDNS answer. A lookup ends with the HttpDNS answer when there is
 * one, else with the system answer once both are in; the waiting caller is then woken.
 */
final class DnsHandler extends Handler {
    private final MSDKDnsResolver resolver;

    DnsHandler(MSDKDnsResolver resolver, Looper looper) {
        super(looper);
        this.resolver = resolver;
    }

    @Override
    public void handleMessage(Message msg) {
        DnsLookupResult result = (DnsLookupResult) msg.obj;
        switch (msg.what) {
            case 1:
                MSDKDnsResolver.processHttpDnsResult(resolver, result);
                if (result.hdnsIp != null || resolver.localDnsFinished) {
                    finish(result);
                }
                break;
            case 2:
                MSDKDnsResolver.processLocalDnsResult(resolver, result);
                if (resolver.httpDnsFinished) {
                    finish(result);
                }
                break;
            case 3:
                if (!resolver.timedOut) {
                    MSDKDnsResolver.processTimeout(resolver, result);
                }
                break;
            case 4:
                MSDKDnsResolver.resetHttpDnsFinished(resolver, false);
                new Thread(new HttpDnsTask(resolver, result)).start();
                break;
            default:
                break;
        }
    }

    private void finish(DnsLookupResult result) {
        if (resolver.timedOut) {
            return;
        }
        removeMessages(3);
        resolver.timedOut = true;
        result.dns = result.hdnsIp != null ? result.hdnsIp : result.ldnsIp;
        MSDKDnsResolver.resetHttpDnsFinished(resolver, false);
        MSDKDnsResolver.resetLocalDnsFinished(resolver, false);
        synchronized (resolver.lock) {
            resolver.lock.notifyAll();
        }
        resolver.reportDnsEvent(result, Boolean.FALSE);
    }
}
