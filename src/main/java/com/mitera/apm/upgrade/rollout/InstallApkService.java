/*
 * Downloads an APK from the URL passed in the start intent and then opens the system installer for
 * it. onStartCommand() checks the URL and builds a target path in the cache directory.
 * DownloadTask then streams the file on a background executor. The worker never touches the
 * notification or the installer itself: it posts message codes to a Handler, which shows progress,
 * installs and stops the service. The volatile byte counters and downloading flag are the state
 * shared between the worker and that Handler.
 */
package com.mitera.apm.upgrade.rollout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.AsyncTaskExecutor;
import com.mitera.apm.common.util.CacheDirectory;
import com.mitera.apm.upgrade.report.UpgradeReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class InstallApkService extends Service {

    private static final String logTag = ApmLog.toStringSafe("InstallApkService");

    private static final String KEY_URL = "url";
    private String downloadUrl;

    /**
     * These fields are written by the download worker and read by the Handler's progress poll, so
     * they are volatile.
     */
    private volatile long totalBytes;
    private volatile long downloadedBytes;
    private volatile boolean downloading = false;
    /**
     * Only the first start command that carries an intent begins a download; later starts are
     * ignored while this instance lives.
     */
    private boolean started = false;
    private File apkFile;
    private DownloadNotification notifier;

    // -1: error, 0: start, 1: progress, 2: finish, 3: install
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ApmLog.error(logTag, "安装包下载失败.");
                    break;
                case 0: {
                    notifier.show();
                    break;
                }
                case 1: {
                    // Polling stops once the worker clears downloading, or while the length is 0,
                    // which would divide by zero below.
                    if (!downloading || totalBytes == 0) break;

                    // Example: 2,560,000 of 10,240,000 bytes gives 256,000,000 / 10,240,000 = 25
                    // percent; multiplying in long before dividing keeps the fraction.
                    int progress = (int) (downloadedBytes * 100 / totalBytes);
                    notifier.updateProgress(progress);
                    // Message 1 re-posts itself every 500 ms, so a single send from the worker
                    // starts a poll that runs until the check above ends it.
                    handler.sendEmptyMessageDelayed(1, 500);
                    break;
                }
                case 2: {
                    // The worker sends 2 from its finally block, after 3 or -1, so the
                    // notification is removed whether the download succeeded or failed.
                    notifier.cancel();
                    stopSelf();
                    break;
                }
                case 3: {
                    installApk(apkFile);
                    break;
                }
            }
            return true;
        }
    });

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, InstallApkService.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started && intent != null) {
            started = true;
            downloadUrl = intent.getStringExtra(KEY_URL);
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startDownload() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // The URL must contain a ".apk" after its last slash; otherwise no download starts and
            // the URL is reported instead.
            int slashIndex = downloadUrl.lastIndexOf("/");
            int apkIndex = downloadUrl.lastIndexOf(".apk");
            if (slashIndex >= 0 && apkIndex > slashIndex) {
                notifier = new DownloadNotification(this);

                File cacheDir = CacheDirectory.getCacheDirectory(getApplicationContext());
                File dir = new File(cacheDir, "update");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The substring keeps the leading slash, so ".../files/app.apk" gives "/app", the
                // file name "/app_1.0.apk" and the path "<cache>/update/app_1.0.apk".
                String name = downloadUrl.substring(slashIndex, apkIndex);
                String fileName = name + "_1.0.apk";

                String path = dir.getAbsolutePath() + fileName;

                AsyncTaskExecutor.post(new DownloadTask(path));
            } else {
                UpgradeReporter.reportRolloutException("Apk downloadUrl: " + downloadUrl);
            }
        } else {
            UpgradeReporter.reportRolloutException("Empty Apk downloadUrl");
        }
    }

    private void installApk(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri data = FileProvider.getUriForFile(this, ApmManager.getInstance().getConfig().getAuthority(), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(data, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            startActivity(intent);
        } catch (Exception e) {
            ApmLog.error(logTag, "installation failed: " + e.getMessage());
            UpgradeReporter.reportRolloutException(String.valueOf(e));
        } finally {
            // The service stops whether or not the installer activity could be started.
            stopSelf();
        }
    }

    private class DownloadTask implements Runnable {
        private String filePath;

        public DownloadTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // The flag is set before message 1 is sent, so the first progress poll does not end at
            // once.
            downloading = true;

            InputStream in = null;
            OutputStream out = null;
            try {
                handler.sendEmptyMessage(0);

                URL url = new URL(downloadUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                totalBytes = conn.getContentLength();
                handler.sendEmptyMessage(1);

                apkFile = new File(filePath);
                if (apkFile.exists()) {
                    // A file already on disk with the server's exact length is installed without
                    // downloading again; any other file at that path is deleted.
                    if (apkFile.length() == totalBytes) {
                        //已存在相同文件
                        in = conn.getInputStream();
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    //存在不同文件, 删除旧文件
                    apkFile.delete();
                }

                in = conn.getInputStream();
                byte[] buffer = new byte[10 * 1024];
                int len;
                out = new FileOutputStream(filePath);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // Only this counter advances during the copy, and the Handler turns it into
                    // the percentage shown.
                    downloadedBytes += len;
                }

                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                ApmLog.debug(logTag, "下载出现异常", e);
                handler.sendEmptyMessage(-1);

                UpgradeReporter.reportRolloutException("安装包下载异常：" + e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    ApmLog.error(logTag, "关闭InputStream/OutputStream出现异常");
                }

                downloading = false;
                // Sent after the streams close and after downloading is cleared, so the last poll
                // ends and the notification is cancelled.
                handler.sendEmptyMessage(2);
            }
        }
    }
}
