/*
 * Fetches remote configuration for the app and applies it. fetch sends the sKey and the encrypted
 * user id to the user-config URL asynchronously. On success the JSON held in the response's
 * content string is parsed into Content and stored through ContentSupplier; an upgrade
 * notification is then shown and the trace id reset. Network failures are ignored and other errors
 * are only logged.
 */
package com.mitera.apm.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.apm.common.net.ApiUrls;
import com.mitera.apm.common.net.EmptyResponseCallback;
import com.mitera.apm.common.net.HttpClient;
import com.mitera.apm.common.net.analysis.NetAnalysis;
import com.mitera.apm.common.util.AesEncryptor;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.config.content.ContentSupplier;
import com.mitera.apm.config.content.bean.ConfigResponse;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.upgrade.UpgradeNotifier;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigSynchronizer {
    private static final String TAG = ApmLog.toStringSafe("ConfigSynchronizer");

    public static void fetch(final AppConfig config) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appKey", config.getSKey());
            // The user id is turned into a string before encryption, so a supplier returning null
            // sends the encryption of "null"; a null supplier throws and is logged by the catch
            // below.
            params.put("userId", AesEncryptor.getInstance().encrypt(String.valueOf(config.getUserIdSupplier().get())));
            HttpClient.get(ApiUrls.userConfigUrl, params, new EmptyResponseCallback<ConfigResponse>() {
                @Override
                public void onSuccess(okhttp3.Call call, ConfigResponse response) {
                    handleResponse(response);
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                }
            });
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    private static void handleResponse(ConfigResponse response) {
        try {
            // content is itself a JSON string nested inside the response, so it is parsed a second
            // time; a null response throws here and is logged by the outer catch.
            String content = response.content;
            if (TextUtils.isEmpty(content)) {
                ApmLog.error(TAG, "'content' is empty");
                return;
            }

            Content configContent;
            try {
                configContent = new Gson().fromJson(content, Content.class);
            } catch (JsonSyntaxException e) {
                ApmLog.error(TAG, "parse error: " + e.getMessage());
                return;
            }
            // The content is stored before the upgrade check and trace reset, so anything reading
            // ContentSupplier afterwards, such as getUpgrade, sees the new values.
            ContentSupplier.getInstance().saveContent(configContent);

            // 检查升级
            UpgradeNotifier.showUpgradeNotification();

            NetAnalysis.getInstance().resetTraceId();

        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }
}
