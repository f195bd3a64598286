/*
 * Runs the upgrade check with the server in two steps. checkGrayStrategy() first compares the
 * "strategyId:versionCode" marker saved when the user confirmed an upgrade with the current
 * version code; a higher current code means the upgrade was installed, so activateGray() reports
 * it and clears the marker when the server replies with code 0. synchronize() then posts device
 * and app details to the check endpoint, and hands any response to UpgradeSupplier.save() for the
 * dialog to use.
 */
package com.mitera.apm.upgrade.rollout;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.net.ApiUrls;
import com.mitera.apm.common.net.ApmResponse;
import com.mitera.apm.common.net.EmptyResponseCallback;
import com.mitera.apm.common.net.HttpClient;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.config.AppConfig;
import com.mitera.apm.upgrade.report.UpgradeReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeSynchronizer {
    private static final String logTag = ApmLog.toStringSafe("UpgradeSynchronizer");

    public static void synchronize() {
        //checkGrayStrategy
        checkGrayStrategy();

        // Failures while building or sending the request are logged and reported instead of being
        // thrown to the caller.
        try {
            Map<String, String> params = new HashMap<>();
            AppConfig config = ApmManager.getInstance().getConfig();
            Supplier<String> sessionIdSupplier = config.getSessionIdSupplier();
            if (sessionIdSupplier != null) {
                try {
                    // The network value is taken from the JSON returned by the session-id
                    // supplier; a parse failure leaves it out of the request, and the check still
                    // runs.
                    params.put("network", new JSONObject(sessionIdSupplier.get()).optString("network"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.put("versionCode", AppInfo.getVersionCode());
            params.put("deviceId", config.getUniqueIdSupplier().get());
            params.put("version", AppInfo.getVersionName());
            params.put("appKey", config.getSKey());
            // The did parameter is sent only when the config has that extra.
            String did = config.getExtra("did");
            if (did != null) {
                params.put("did", did);
            }

            HttpClient.post(ApiUrls.grayCheckUrl, params, new EmptyResponseCallback<UpgradeResponse>() {
                @Override
                public void onSuccess(Call call, UpgradeResponse response) {
                    super.onSuccess(call, response);
                    if (response != null) {
                        // UpgradeSupplier.save() ignores a response that matches the stored one,
                        // so repeated checks do not reset the popup limits.
                        UpgradeSupplier.getInstance().save(response);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }
            });

        } catch (Exception e) {
            ApmLog.error(logTag, e.getMessage());
            UpgradeReporter.reportRolloutException(String.valueOf(e));
        }
    }

    private static void checkGrayStrategy() {
        try {
            String currentAppVersionCode = AppInfo.getVersionCode();
            String preAppSVersionCode = UpgradeSupplier.getPreAppVersionCode();
            // With no marker stored, the value splits into fewer than two parts and nothing is
            // reported.
            String[] split = preAppSVersionCode.split(":");

            ApmLog.debug(logTag, "currentAppVersionCode: " + currentAppVersionCode);
            ApmLog.debug(logTag, "preAppSVersionCode: " + preAppSVersionCode);

            if (split.length == 2) {
                String preGraySId = split[0];
                String preGrayAppVersionCode = split[1];

                // Example: the marker "1:708000" with a current code of 709000 reports strategy 1;
                // with 708000 it waits for a later launch.
                if (StringUtils2.toLong(preGrayAppVersionCode) < StringUtils2.toLong(currentAppVersionCode)) {
                    activateGray(StringUtils2.toLong(preGraySId));
                    ApmLog.debug(logTag, "Gray, start active...");
                }
            }
        } catch (Exception e) {
            ApmLog.error(logTag, e.getMessage());
        }
    }

    private static void activateGray(long strategyId) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", ApmManager.getInstance().getConfig().getUniqueIdSupplier().get());
            params.put("strategyId", String.valueOf(strategyId));
            params.put("appKey", ApmManager.getInstance().getConfig().getSKey());
            HttpClient.post(ApiUrls.grayActivateUrl, params, new EmptyResponseCallback<ApmResponse>() {
                @Override
                public void onSuccess(Call call, ApmResponse response) {
                    super.onSuccess(call, response);
                    if (response != null) {
                        ApmLog.debug(logTag, "Gray active: " + response.toString());
                        // The marker is cleared only on code 0, so a failed report is tried again
                        // on the next synchronize().
                        if (response.code == 0) {
                            UpgradeSupplier.clearPreAppVersionCode();
                        }
                    } else {
                        ApmLog.debug(logTag, "Gray active: response is null");
                    }
                }
            });
        } catch (Exception e) {
            ApmLog.error(logTag, e.getMessage());
        }
    }
}
