/*
 * Checks the server for a patch and reports patch installs and removals back to it. fetchPatch
 * first compares the current id from the device model supplier with the "strategyId:id" record
 * kept by InstallPatchService, and posts a report if they differ. It then posts the check, stores
 * the returned strategyId with the current id, and cleans or installs according to the action. A
 * report accepted with code 0 clears the record. Both requests are asynchronous, so their
 * callbacks run after the calling method returns.
 */
package com.mitera.apm.upgrade.patch;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.util.AesEncryptor;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.common.net.ApiUrls;
import com.mitera.apm.common.net.ApmResponse;
import com.mitera.apm.common.net.EmptyResponseCallback;
import com.mitera.apm.common.net.HttpClient;
import com.mitera.apm.config.AppConfig;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.apm.upgrade.report.UpgradeReporter;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 与服务器同步补丁状态
 */
public class PatchSynchronizer {

    private static final String TAG = ApmLog.toStringSafe("PatchSynchronizer");

    public static void fetchPatch() {
        // 不管怎样，先确定是否需要上报老的实验上报数据
        syncNewTinkerId();

        try {
            Map<String, String> params = new HashMap<>();

            ApmManager manager = ApmManager.getInstance();
            AppConfig appConfig = manager.getConfig();

            // 常规参数
            params.put("versionCode", AppInfo.getVersionCode()); // App版本号
            // The user ID is converted to a string and encrypted before sending. A missing user or
            // unique ID supplier throws here, and the outer catch logs and reports it.
            params.put("encryptUid", AesEncryptor.getInstance().encrypt(String.valueOf(appConfig.getUserIdSupplier().get())));    // uid
            params.put("deviceId", appConfig.getUniqueIdSupplier().get()); // 设备ID

            // Channel and install ID are optional and are left out when their supplier is not
            // configured.
            Supplier<String> channelSupplier = appConfig.getChannelSupplier();
            if (channelSupplier != null) {
                params.put("fromId", channelSupplier.get());    // 渠道号
            }
            Supplier<String> deviceModelSupplier = appConfig.getDeviceModelSupplier();
            if (deviceModelSupplier != null) {
                // 安装ID
                params.put("installedId", deviceModelSupplier.get());
            }
            params.put("appKey", appConfig.getSKey());  // 服务端用于校验的参数

            // The post returns at once; exceptions inside the callbacks are not caught by the
            // surrounding try.
            HttpClient.post(ApiUrls.patchCheckUrl, params, new EmptyResponseCallback<PatchResponse>() {
                @Override
                public void onSuccess(Call call, PatchResponse patchInfo) {
                    super.onSuccess(call, patchInfo);
                    // A null body is logged, and nothing is stored or done.
                    if (patchInfo == null) {
                        ApmLog.error(TAG, "response is null");
                        return;
                    }
                    ApmLog.debug(TAG, patchInfo.toString());
                    // 缓存服务器返回的 strategyId 与当前 tinkerId
                    InstallPatchService.saveNewTinkerId(patchInfo.strategyId);

                    // -1 removes the installed patch and 1 installs only if update is set; any
                    // other value changes nothing but the stored record.
                    if (patchInfo.action == -1) {
                        cleanPatch(patchInfo);
                    } else if (patchInfo.action == 1) {
                        applyPatchUpdate(patchInfo);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is ignored and no record is saved; the next fetchPatch
                    // sends a new check.
                    super.onFailure(call, e);
                    // 不管它
                }
            });
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
            UpgradeReporter.reportPatchException(String.valueOf(e));
        }
    }

    // 对比当前 tinkerId 与本地记录，必要时上报补丁动作
    private static void syncNewTinkerId() {
        String currentNewTinkerId = null;
        Supplier<String> deviceModelSupplier = ApmManager.getInstance().getConfig().getDeviceModelSupplier();
        if (deviceModelSupplier != null) {
            currentNewTinkerId = deviceModelSupplier.get();
        }
        String preSNewTinkerId = InstallPatchService.getNewTinkerId();
        ApmLog.debug(TAG, "currentNewTinkerId: " + currentNewTinkerId);
        ApmLog.debug(TAG, "preSNewTinkerId: " + preSNewTinkerId);
        // "42:t7" splits into "42" and "t7". An empty record or "42:" yields a single part, so
        // nothing is reported.
        String[] splitArray = preSNewTinkerId.split(":");
        if (splitArray.length == 2) {
            String innerStrategyId = splitArray[0];
            String innerTinkerId = splitArray[1];

            // With record "42:t7", a current "t9" reports an install for strategy 42, an empty
            // current reports a removal, and "t7" reports nothing. A record of "42:-1" counts as
            // non-empty, so a current "t9" reports an install.
            if (!StringUtils2.isEmpty(currentNewTinkerId) && !currentNewTinkerId.equals(innerTinkerId)) {
                // tinkerId 发生改变，上报安装动作
                PatchSynchronizer.reportPatchAction(StringUtils2.toLong(innerStrategyId), 1, currentNewTinkerId);
            } else if (StringUtils2.isEmpty(currentNewTinkerId) && !StringUtils2.isEmpty(innerTinkerId)) {
                // 本地记录存在 tinkerId，但当前 tinkerId 为空，上报删除动作
                PatchSynchronizer.reportPatchAction(StringUtils2.toLong(innerStrategyId), -1, "");
            }
        }
    }

    // 清除补丁
    private static void cleanPatch(PatchResponse patchInfo) {
        // Tinker removes the installed patch.
        Tinker.with(ApmManager.getContext()).cleanPatch();
    }

    // 应用补丁升级
    private static void applyPatchUpdate(PatchResponse patchInfo) {
        // When update is false, nothing is installed even though action is 1.
        if (patchInfo.update) {
            InstallPatchService.startInstall(ApmManager.getContext(), patchInfo);
        }
    }

    /**
     * 补丁操作上报
     * @param action 1：安装补丁；-1：删除补丁
     */
    private static void reportPatchAction(long strategyId, int action, String tinkerId) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("deviceId", ApmManager.getInstance().getConfig().getUniqueIdSupplier().get()); // 设备ID
            params.put("strategyId", String.valueOf(strategyId));
            params.put("action", String.valueOf(action));
            params.put("appKey", ApmManager.getInstance().getConfig().getSKey());

            // Only a reply with code 0 clears the record. Any other reply, or a network failure,
            // keeps it, so the next fetchPatch reports again.
            HttpClient.post(ApiUrls.patchActivateUrl, params, new EmptyResponseCallback<ApmResponse>() {
                @Override
                public void onSuccess(Call call, ApmResponse response) {
                    super.onSuccess(call, response);
                    if (response != null) {
                        ApmLog.debug(TAG, response.toString());
                        if (response.code == 0) {
                            // Only installs raise the analytics event, with the new id as p2.
                            if (action == 1) {
                                ApmAnalyzer.create().setAction("action_patch_installed")
                                        .addParam("p2", tinkerId).commit();
                            }
                            InstallPatchService.clearNewTinkerId();
                        }
                    } else {
                        ApmLog.debug(TAG, "response is null");
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the request, such as a missing supplier, are logged but not
            // reported.
            ApmLog.error(TAG, e.getMessage());
        }
    }
}
