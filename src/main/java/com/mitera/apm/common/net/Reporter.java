/*
 * Posts one action-log upload to actionLogUrl as a form, gathering identity, ba and clientInfo
 * from ApmManager's config suppliers and the argument; the raw OkHttp callback gets the reply
 * unparsed.
 */
package com.mitera.apm.common.net;

import android.text.TextUtils;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.util.ApmLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

/**
 * 描述 : 监控数据上报
 */

public class Reporter {

    private static final String logTag = ApmLog.toStringSafe("Reporter");

    /**
     * synchronized covers only building and enqueueing; the upload itself finishes later on
     * OkHttp's threads.
     */
    public static synchronized void report(String ba, Callback callback) {
        Map<String, String> params = new HashMap<>();

        // Sent as String.valueOf of the supplier's value, so a supplier returning null sends the
        // text "null"; only a missing supplier omits identity.
        Supplier<Integer> identitySupplier = ApmManager.getInstance().getConfig().getAppVersionSupplier();
        String identity = null;
        if (identitySupplier != null) {
            identity = String.valueOf(identitySupplier.get());
            params.put("identity", identity);
        }
        ApmLog.debug(logTag, "identity: " + identity);

        if (!TextUtils.isEmpty(ba)) {
            params.put("ba", ba);
        }
        ApmLog.debug(logTag, "ba: " + ba);

        Supplier<String> clientInfoSupplier = ApmManager.getInstance().getConfig().getSessionIdSupplier();
        String clientInfo = null;
        if (clientInfoSupplier != null) {
            clientInfo = clientInfoSupplier.get();
            if (!TextUtils.isEmpty(clientInfo)) {
                params.put("clientInfo", clientInfo);
            }
        }
        ApmLog.debug(logTag, "clientInfo: " + clientInfo);

        HttpClient.doPost(ApiUrls.actionLogUrl, params, callback);
    }
}
