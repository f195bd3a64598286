/*
 * Downloads a Tinker patch described by a PatchResponse into the app cache and hands it to Tinker,
 * working on the IntentService worker thread. startInstall carries the response as a Serializable
 * extra, and onHandleIntent unpacks it. downloadPatch then fetches or reuses the file, and
 * installPatch passes its path to TinkerInstaller, with failures reported through UpgradeReporter.
 * The static helpers keep a "strategyId:id" record in PreferenceStore, which PatchSynchronizer
 * reads, reports on and clears.
 */
package com.mitera.apm.upgrade.patch;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.storage.PreferenceStore;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.CacheDirectory;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.upgrade.report.UpgradeReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载并安装patch包
 */
public class InstallPatchService extends IntentService {

    private static final String TAG = ApmLog.toStringSafe("InstallPatchService");

    private static final String KEY_PATCH_INFO = "key_patch_info";

    private static final String KEY_PRE_S_NEW_TINKER_ID = "key_pre_s_new_tinker_id";

    /**
     * IntentService needs a name for its worker thread, where intents are handled one at a time.
     */
    public InstallPatchService() {
        super(TAG);
    }

    /**
     * 开始安装
     */
    public static void startInstall(Context context, PatchResponse patchInfo) {
        Intent intent = new Intent(context, InstallPatchService.class);
        intent.putExtra(KEY_PATCH_INFO, patchInfo);
        try {
            // startService can throw, for example IllegalStateException when the app is in the
            // background on Android 8.0+; the error is only logged and no download starts.
            context.startService(intent);
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable serializable = intent.getSerializableExtra(KEY_PATCH_INFO);
        // The instanceof check also rejects a missing extra, so a null or foreign value is ignored
        // silently.
        if (serializable instanceof PatchResponse) {
            downloadPatch((PatchResponse) serializable);
        }
    }

    public void downloadPatch(PatchResponse apkInfo) {
        int permission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED; without the write permission the method returns
        // without logging or reporting.
        if (permission != 0) {
            // 文件写入权限未开启
            return;
        }

        // A patch with no URL or an empty tinkerId cannot be named or fetched, so it is reported
        // using its toString and dropped.
        if (apkInfo.url == null || StringUtils2.isEmpty(apkInfo.tinkerId)) {
            ApmLog.error(TAG, "参数错误：" + apkInfo);
            UpgradeReporter.reportPatchException("参数错误：" + apkInfo);
            return;
        }
        File cacheDir = new File(CacheDirectory.getCacheDirectory(getApplicationContext()), "patch");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name ties the file to both the app version and the patch: version "2.3.0" with
        // tinkerId "t7" gives "2.3.0_t7", so a new app version never reuses an older download.
        String fileName = AppInfo.getVersionName() + "_" + apkInfo.tinkerId;
        String apkPath = cacheDir.getAbsolutePath() + "/" + fileName;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            ApmLog.debug(TAG, "开始下载补丁");

            URL url = new URL(apkInfo.url);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // URLConnection returns -1 when the server sends no length, and a cached file then
            // never matches below.
            long contentLength = conn.getContentLength();
            File apk = new File(apkPath);
            if (apk.exists()) {
                // A file whose size equals the server's length counts as a complete earlier
                // download and is installed without fetching again.
                if (apk.length() == contentLength) {
                    // 已下载完整，直接安装
                    inputStream = conn.getInputStream();
                    installPatch(apk);
                    return;
                }
                // A size mismatch, such as a download cut short earlier, means the file is
                // partial, so it is deleted before downloading afresh.
                ApmLog.debug(TAG, "移除无效的补丁文件：" + apk.delete());
            }

            inputStream = conn.getInputStream();
            byte[] temp = new byte[8 * 1024];
            int i = 0;
            long process = 0;

            outputStream = new FileOutputStream(apkPath);
            while ((i = inputStream.read(temp)) != -1) {
                outputStream.write(temp, 0, i);
                process += i;
                // Progress is a percent of the announced length: 4096 of 16384 bytes logs 25.
                ApmLog.debug(TAG, "补丁下载进度: " + (int) (process * 100.0F / contentLength));
            }
            ApmLog.debug(TAG, "开始安装……");
            installPatch(apk);
        } catch (Exception e) {
            // Any failure, including a bad URL or a broken connection, is logged and reported; a
            // partial file left behind is removed on the next attempt by the size check.
            ApmLog.debug(TAG, "下载出现异常：" + e.getMessage());
            UpgradeReporter.reportPatchException(String.valueOf(e));
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException ioe) {
                ApmLog.error(TAG, "关闭InputStream/OutputStream出现异常");
            }
        }
    }

    /**
     * 通过 Tinker 安装补丁
     */
    private void installPatch(File rawFile) {
        try {
            // Tinker receives only the file path; exceptions are reported instead of reaching the
            // worker thread.
            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), rawFile.getAbsolutePath());
        } catch (Exception e) {
            UpgradeReporter.reportPatchException(String.valueOf(e));
        }
    }

    // 缓存当前用户的补丁实验标识

    public static void saveNewTinkerId(long strategyId) {
        // Stores "strategyId:id", using the device model supplier's value or "-1" when that is
        // absent or empty. For example, strategy 42 with "t7" stores "42:t7", and with no supplier
        // it stores "42:-1". Any exception is swallowed and nothing is stored.
        try {
            String currentNewTinkerId = null;
            Supplier<String> deviceModelSupplier = ApmManager.getInstance().getConfig().getDeviceModelSupplier();
            if (deviceModelSupplier != null) {
                currentNewTinkerId = deviceModelSupplier.get();
            }
            if (StringUtils2.isEmpty(currentNewTinkerId)) {
                currentNewTinkerId = "-1";
            }
            PreferenceStore.getInstance().putString(KEY_PRE_S_NEW_TINKER_ID, strategyId + ":" + currentNewTinkerId);
        } catch (Exception e) {
        }
    }

    public static String getNewTinkerId() {
        // PatchSynchronizer.syncNewTinkerId reads this value and splits it on ':'.
        return PreferenceStore.getInstance().getStringOrEmpty(KEY_PRE_S_NEW_TINKER_ID);
    }

    public static void clearNewTinkerId() {
        // Called once the server accepts a reported patch action, so the same change is not
        // reported again.
        PreferenceStore.getInstance().remove(KEY_PRE_S_NEW_TINKER_ID);
    }
}
