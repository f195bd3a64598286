/*
 * Turns OkHttp call events into action_net_error analytics records and, for connection or call
 * failures, triggers a network-environment report. connectFailed classifies UnknownHostException,
 * SocketTimeoutException and ConnectException and remembers the call in connectFailedCalls.
 * callFailed later removes it and uses that mark, with ignoredExceptions, to skip a second record
 * for the same failure. responseHeadersEnd records non-2xx replies. Every record carries a JSON
 * description from buildCallInfo and the HTTP method.
 */
package com.mitera.apm.common.net;

import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.common.net.analysis.NetAnalysis;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述 : 网络事件监听
 */

public abstract class NetEventListener extends EventListener {

    private static final String logTag = ApmLog.toStringSafe("NetEventListener");

    /**
     * Filled once in the static block and only read afterwards; it is matched by exact class, so
     * subclasses of these exceptions are not covered.
     */
    private static final Set<Class<?>> ignoredExceptions = new HashSet<>();

    // Calls whose connection failure was already reported by connectFailed.
    private static final Set<Call> connectFailedCalls = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Call, Boolean>()));

    static {
        // Connection-level failures that connectFailed may report; callFailed skips these for calls
        // already reported there to avoid double counting.
        ignoredExceptions.add(UnknownHostException.class);
        ignoredExceptions.add(SocketTimeoutException.class);
        ignoredExceptions.add(ConnectException.class);
    }

    /**
     * Exceptions other than the three listed types are only logged, with no record and no mark.
     * OkHttp may report a failed connect for more than one route of the same call, and each
     * produces its own record.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        ApmLog.error(logTag, "connectFailed() called with: call.request() = [" + call.request() + "], inetSocketAddress = [" + inetSocketAddress + "], proxy = [" + proxy + "], protocol = [" + protocol + "], ioe = [" + ioe + "]");
        String type = null;

        if (ioe instanceof UnknownHostException) {
            type = "type_dns_failed";
        } else if (ioe instanceof SocketTimeoutException) {
            type = "type_connect_timeout";
        } else if (ioe instanceof ConnectException) {
            type = "type_connect_failed";
        }

        if (type != null) {
            String request = buildCallInfo(call);
            String inetSocketAddressStr = String.valueOf(inetSocketAddress);
            String proxyStr = String.valueOf(proxy);
            String protocolStr = String.valueOf(protocol);
            String method = String.valueOf(call.request().method());
            String exceptionStr = String.valueOf(ioe);
            ApmAnalyzer.create()
                    .setActionAndType("action_net_error", type)
                    .addParam("p2", request)
                    .addParam("p3", inetSocketAddressStr)
                    .addParam("p4", proxyStr)
                    .addParam("p5", protocolStr)
                    .addParam("p6", String.valueOf(ioe.getCause()))
                    .addParam("p8", method)
                    .addParam("p9", exceptionStr)
                    .commit();
            // Marked after the record is committed so callFailed can tell this call was already
            // counted; the set holds a call once even if several attempts failed.
            connectFailedCalls.add(call);

            // Throttled by NetEnvReporter, and skipped there when the request has no traceId
            // header.
            NetEnvReporter.reportNetEnv(call);
        }
    }

    /**
     * 构造出请求信息
     */
    private String buildCallInfo(Call call) {
        // Produces {"url":...,"request":...}. url is the value NetAnalysis.matchRegisteredUrl
        // returns when it is non-empty, else the full URL. An exception stops filling the object,
        // so callers may get only url or just {}.
        Request request = call.request();

        JSONObject object = new JSONObject();
        try {
            HttpUrl httpUrl = request.url();
            String replacedUrl = NetAnalysis.getInstance().matchRegisteredUrl(request);
            object.putOpt("url", StringUtils2.isEmpty(replacedUrl) ? httpUrl.toString() : replacedUrl);
            object.putOpt("request", String.valueOf(request));
        } catch (Exception ignored) {
        }

        String s = object.toString();

        ApmLog.debug(logTag, s);

        return s;
    }


    /**
     * isSuccessful is false for codes outside 200 to 299, so 3xx replies seen here are recorded
     * too; no environment report is triggered for them.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        ApmLog.debug(logTag, "responseHeadersEnd() called with: call = [" + call + "], response = [" + response + "]");
        if (!response.isSuccessful()) {
            String request = buildCallInfo(call);
            String responseStr = response.toString();
            String method = String.valueOf(call.request().method());
            ApmAnalyzer.create()
                    .setActionAndType("action_net_error", "type_response_failed")
                    .addParam("p2", request)
                    .addParam("p3", responseStr)
                    .addParam("p8", method)
                    .commit();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        ApmLog.error(logTag, "callFailed() called with: call.request() = [" + call.request() + "], ioe = [" + ioe + "]");
        String type = null;

        // Removed unconditionally, so a mark lasts only until this call's first callFailed.
        boolean connectReported = connectFailedCalls.remove(call);
        // Recorded unless both hold: connectFailed marked the call, and ioe's exact class is one
        // of the three. Example: a marked call failing with ConnectException is skipped. The same
        // call failing with SSLException, or an unmarked call with ConnectException, is recorded.
        if (!connectReported || !ignoredExceptions.contains(ioe.getClass())) {
            type = "type_call_failed";
        }

        if (type != null) {
            String request = buildCallInfo(call);
            String exceptionStr = String.valueOf(ioe);
            String method = String.valueOf(call.request().method());
            ApmAnalyzer.create()
                    .setActionAndType("action_net_error", type)
                    .addParam("p2", request)
                    .addParam("p8", method)
                    .addParam("p9", exceptionStr)
                    .commit();

            NetEnvReporter.reportNetEnv(call);
        }
    }
}
