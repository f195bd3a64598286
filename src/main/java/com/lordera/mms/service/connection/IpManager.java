/*
 * Picks between the TCP and HTTP endpoint info of one shared Endpoint and hands out addresses for
 * connection attempts. resolveFallback first blocks on the nested DNS handler until its first
 * resolution ends, then fixes usingHttp for the coming connection from the mode last set through
 * switchMode, updateMode or reset. getAddress, tryConnect and MessageStatistics then read that
 * choice through currentEndpoint or isUsingHttp. DNS work runs as messages on a looper thread and
 * wakes waiters through a lock and condition. Registered as the HTTP data wrapper, it also
 * supplies the POST header the HTTP transport asks for.
 */
package com.lordera.mms.service.connection;

import android.os.Message;
import android.os.SystemClock;

import com.lordera.mms.service.AppStatus;
import com.lordera.mms.service.MMSServiceNative;
import com.lordera.mms.transport.AddressResolver;
import com.lordera.mms.transport.Endpoint;
import com.lordera.mms.utils.ConnectionUtils;
import com.lordera.mms.utils.ErrorReporter;
import com.lordera.mms.utils.HandlerHolder;
import com.lordera.mms.utils.Logger2;
import com.lordera.mms.utils.ProcessUtils;
import com.lordera.mms.utils.TWLException;

import java.lang.ref.SoftReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.paho.client.mqttv3.internal.http.HttpRequest;

class IpManager implements HttpRequest.IHttpDataWrapper {
    /**
     * Read once at class load. The nested handler resolves addresses into the EndpointInfo objects
     * held here, and every method of this class reads them.
     */
    private static Endpoint endpoints = MMSServiceNative.getServerProfile().getEndpoint();
    /**
     * Mode most recently passed to applyMode. It becomes the active mode only when resolveFallback
     * copies it into usingHttp and canUseHttp also holds.
     */
    private boolean httpRequested = false;
    private DnsResolveHandler dnsHandler = new DnsResolveHandler();
    /**
     * Header bytes cached only for 4-byte payloads. The soft reference lets memory pressure drop
     * them, and getHttpHead rebuilds them when it does.
     */
    private SoftReference<byte[]> cached;
    private boolean usingHttp;
    /**
     * Volatile because it is set from outside the connect path. It affects both updateMode and
     * getAddress.
     */
    private volatile boolean randomEndpoint = false;

    private static IpManager instance = new IpManager();

    private IpManager() {
    }

    public static IpManager getInstance() {
        return instance;
    }

    /**
     * If httpRequested is true but AppStatus.enabled is also true, canUseHttp is false and the TCP
     * info is described. Either way, an empty IP list only queues a background resolve. The
     * description is returned at once without waiting for it.
     */
    public String resolveFallback() {
        // Blocks only while the first resolution is pending. Once resolving is false, this returns
        // immediately.
        dnsHandler.waitForResolve(); // 引入DNS操作
        // Cleared so a later updateMode switches to HTTP only if the connection started after this
        // call times out again through onTimeout.
        timedOut = false;
        usingHttp = httpRequested;
        if (usingHttp) {
            usingHttp = canUseHttp();
        }
        Endpoint.EndpointInfo ei = usingHttp
                ? endpoints.getHttpInfo()
                : endpoints.getTcpInfo();
        if (ei.isIpListEmpty()) {
            dnsHandler.sendEmptyMessage(DnsResolveHandler.MESSAGE_PREFETCH_FALLBACK);
        }
        return ConnectionUtils.describeServer(ei);
    }

    /**
     * All three must hold: status checked, not enabled, and an HTTP endpoint present.
     */
    private boolean canUseHttp() {
        return AppStatus.checked
                && !AppStatus.enabled
                && endpoints.hasHttp();
    }

    /**
     * Always the TCP host, whichever mode is active.
     */
    public String signalResolved() {
        return endpoints.getTcpInfo().getHost();
    }

    /**
     * Both message codes do the same work on the looper from HandlerHolder. A lookup therefore
     * never runs on the caller's thread.
     */
    private static class DnsResolveHandler extends HandlerHolder.LooperHandler {
        public static final int MESSAGE_PREFETCH_FALLBACK = 1234;
        public static final int MESSAGE_PREFETCH_NORMAL = 1233;
        private static AddressResolver resolver = new AddressResolver();

        private Lock lock = new ReentrantLock();
        private Condition resolved = lock.newCondition();

        /**
         * Starts true so only the first waitForResolve blocks. Nothing sets it back to true, so
         * later calls never wait.
         */
        private volatile boolean resolving = true;

        public DnsResolveHandler() {
            super(HandlerHolder.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PREFETCH_NORMAL:
                case MESSAGE_PREFETCH_FALLBACK:
                    resolveEndpoints(endpoints.getResolver());
                    break;
            }
        }

        /**
         * Queues a resolve, then waits up to 30 s for the lock and up to 30 s more for the signal.
         * If called on the handler's own looper thread, the queued message cannot run until this
         * returns, so the wait would last the full timeout.
         */
        public void waitForResolve() {
            if (!resolving) {
                return;
            }
            sendEmptyMessage(MESSAGE_PREFETCH_NORMAL);
            try {
                long start = SystemClock.elapsedRealtime();
                if (lock.tryLock(30, TimeUnit.SECONDS)) {
                    try {
                        // Rechecked under the lock so a resolution that finished after
                        // sendEmptyMessage doesn't leave this waiting for a signal already sent.
                        if (resolving) {
                            resolved.await(30, TimeUnit.SECONDS);
                        }
                    } finally {
                        lock.unlock();
                    }
                } else {
                    Logger2.w("IPManager", "waitDNSResolve: Lock Fail");
                }
                Logger2.w("IPManager", "waitDNSResolve: [%d]", SystemClock.elapsedRealtime() - start);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Cleared even after a timeout or lock failure, so later callers proceed whether
                // or not addresses arrived.
                resolving = false;
            }
        }

        private long startTime = -1;

        /**
         * Any throwable is swallowed so notifyResolved always runs and blocked callers are
         * released.
         */
        private void resolveEndpoints(AddressResolver resolver) {
            try {
                resolveEndpoint(resolver, endpoints.getTcpInfo());
                resolveEndpoint(resolver, endpoints.getHttpInfo());
                checkEndpoint();
            } catch (Throwable ignored) {
            }

            notifyResolved();
        }

        /**
         * A second pass when TCP is still empty. It uses the handler's static resolver rather than
         * the endpoint's resolver passed to resolveEndpoints.
         */
        private void checkEndpoint() {
            if (endpoints.getTcpInfo().isIpListEmpty()) {
                Logger2.i("IPManager", "checkEndpoint: getEndpoint is empty");
                resolveEndpoint(resolver, endpoints.getTcpInfo());
                resolveEndpoint(resolver, endpoints.getHttpInfo());
            }
        }

        private void notifyResolved() {
            try {
                if (lock.tryLock(30, TimeUnit.SECONDS)) {
                    try {
                        resolved.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                resolving = false;
            }
        }

        /**
         * A null or empty result leaves the existing IP list untouched, so addresses from an
         * earlier lookup survive a failed one.
         */
        private static void resolveEndpoint(AddressResolver resolver, Endpoint.EndpointInfo info) {
            if (null != info) {
                List<InetSocketAddress> ips;
                ips = resolver.resolveAddresses(info.getAddress(), endpoints.isConnected());
                if (null != ips && ips.size() > 0) {
                    Logger2.i("IPManager", info.getAddress().getHostName());
                    for (InetSocketAddress entry : ips) {
                        Logger2.d("IPManager", "dnsResolve ip = [%s]", entry);
                    }
                    info.setIps(ips);
                } else {
                    Logger2.w("IPManager", "%s resolve return null", info.getAddress());
                }
            }
        }
    }

    /**
     * Set by onTimeout after a raced connect fails, and cleared in resolveFallback.
     */
    private boolean timedOut = false;
    private String lastHost = null;

    /**
     * Alternates between modes: while HTTP is requested, the next call always returns to TCP. A
     * switch to HTTP needs checked, not enabled and timedOut, plus either randomEndpoint or all
     * three of long-launched, isTcpHealthy and foreground.
     */
    public void updateMode() {
        if (httpRequested) {
            switchMode(false);
        } else if (AppStatus.checked && !AppStatus.enabled && timedOut
                && (AppStatus.isLaunchedLongAgo() && MessageStatistics.isTcpHealthy()
                && AppStatus.isForeground() || randomEndpoint)) {
            switchMode(true);
        } else {
            switchMode(false);
        }
        if (canUseHttp()) {
            MessageStatistics.logStats();
        }
    }

    public void setRandomEndpoint(boolean randomEndpoint) {
        this.randomEndpoint = randomEndpoint;
    }

    void onTimeout() {
        Logger2.i("IPManager", "onTimeOut() called");
        timedOut = true;
    }

    /**
     * Passes updateLastEndpoint false, so leaving HTTP here is reported. reset passes true and
     * suppresses that report.
     */
    public void switchMode(boolean useHttp) {
        applyMode(false, useHttp);
    }

    /**
     * Does nothing without an HTTP endpoint. The new mode takes effect for connections only at the
     * next resolveFallback, which copies httpRequested into usingHttp.
     */
    public void applyMode(boolean updateLastEndpoint, boolean useHttp) {
        if (endpoints.hasHttp()) {
            HttpRequest.setHttpDataWrapper(this);
            if (useHttp) {
                ErrorReporter.report(new TWLException(21006, new Exception("Use Http, Only for Statistics!")));
            } else {
                // Reported only when leaving an HTTP request outside reset while checked and not
                // enabled.
                if (httpRequested && !updateLastEndpoint && AppStatus.checked && !AppStatus.enabled) {
                    ErrorReporter.report(
                            new TWLException(21008, new Exception("Changed from http to tcp, Only for Statistics!")));
                }
            }
            httpRequested = useHttp;
        }
    }

    public void reset() {
        applyMode(true, false);
        lastHost = "";
    }

    public boolean isUsingHttp() {
        return usingHttp;
    }

    /**
     * index is the number of attempts TWLSocket already has pending. With randomEndpoint it is
     * replaced by a random value from 0 to 19 before the pick.
     */
    public InetSocketAddress getAddress(int index) {
        Endpoint.EndpointInfo ei = currentEndpoint();
        if(randomEndpoint) {
            Random random = new Random();
            int count = 20;
            index = random.nextInt(count);
            return ei.pickAddress(index);
        } else {
            return ei.pickAddress(index);
        }
    }

    private Endpoint.EndpointInfo currentEndpoint() {
        return usingHttp ? endpoints.getHttpInfo() : endpoints.getTcpInfo();
    }

    public void onConnectSuccess(InetAddress address) {
        if (address instanceof InetAddress) {
            Logger2.d("IPManager", "onConnectSuccess() address = [%s]", address);
        }
    }

    /**
     * Returns what removeErrorIp gave, or false if that call threw. In TCP mode, a removal that
     * empties the list queues a new resolve so later attempts get fresh addresses.
     */
    public boolean tryConnect(InetSocketAddress sa) {
        boolean result = false;
        try {
            Endpoint.EndpointInfo ep = currentEndpoint();
            result = ep.removeErrorIp(sa);
            if (!usingHttp) {
                if (result && ep.isIpListEmpty()) {
                    dnsHandler.sendEmptyMessage(DnsResolveHandler.MESSAGE_PREFETCH_NORMAL);
                }
                return result;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] getHttpHead(byte[] data, String query, int contentLength) {
        byte[] result = null;
        // For 4-byte data the header never changes, since its only variable part is
        // "Content-Length: 4". The first call builds and caches it, and later calls reuse it until
        // the soft reference is cleared.
        if (data.length == 4 && cached != null) {
            result = cached.get();
        }
        if (result == null) {
            ProcessUtils.enableReflection();
            result = ProcessUtils.newBuilder()
                    .append("POST / HTTP/1.1\r\n")
                    .append("Connection: Keep-Alive\r\n")
                    .append("Host: ").append(endpoints.getHttpInfo().getAddress()).append("\r\n")
                    .append("Accept: */*\r\n")
                    .append("User-Agent: Boss-Android-Client\r\n")
                    .append("Content-Type: application/x-www-form-urlencoded\r\n")
                    .append("Content-Length: ").append(data.length).append("\r\n")
                    .append("\r\n")
                    .toString().getBytes();
            if (data.length == 4) {
                cached = new SoftReference<byte[]>(result);
            }
        }
        return result;
    }
}
