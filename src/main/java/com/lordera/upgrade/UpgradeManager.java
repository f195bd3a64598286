/*
 * Singleton that stores the latest upgrade offer and decides whether to launch the upgrade dialog
 * for it. saveVersion has to run before checkUpgrade has anything to act on: it records the status
 * under a separate key and persists the bean. checkUpgrade reloads that bean and rejects URLs
 * whose host is outside a fixed allow-list. It then applies the status rules, throttling status 1
 * both by a day count kept in shared preferences and by a per-instance flag.
 */
package com.lordera.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.util.GsonUtils;

import java.net.URL;

public final class UpgradeManager {
    private static final UpgradeManager instance = new UpgradeManager();

    public static boolean dialogShowing = false;

    /**
     * Set on the first status-1 check in this process, so every later status-1 check returns
     * early, even when the day interval blocked that first dialog.
     */
    private boolean dialogShown = false;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return instance;
    }

    public void saveVersion(AppVersionBean versionBean) {
        L.d("upgrade", GsonUtils.getGson().toJson(versionBean));
        SP.get().putInt("APP_UPGRADE_KEY", versionBean.status);
        versionBean.save();
    }


    public void showDialog(Activity activity, String url, String message) {
        // Passes 0 and -1 for the two int arguments, where checkUpgrade passes 1 and the bean's
        // status.
        UpgradeDialogActivity.a(activity, 0, -1, url, message);
    }

    public void checkUpgrade(Activity activity) {
        AppVersionBean bean = AppVersionBean.newInstance();
        if (bean == null) return;
        int status = bean.status;
        int showTime = bean.showTime;
        String url = bean.url;
        if (TextUtils.isEmpty(url))
            return;


        try {
            // 只允许从白名单域名下载
            String host = null;
            boolean isValidHost = false;
            // A malformed URL throws here and lands in the catch below, which suppresses the
            // dialog. Matching is by suffix: files.alpha-download.example passes, but bare
            // alpha-download.example fails because of the leading dot.
            host = (new URL(url)).getHost();
            if (host != null)
                isValidHost = host.endsWith(".alpha-download.example")
                        || host.endsWith(".beta-download.example")
                        || host.endsWith(".gamma-download.example")
                        || host.endsWith(".delta-download.example")
                        || host.equals("shortlink.example");
            if (!isValidHost) {
                L.i("upgrade", "下载URL不合法");
                return;
            }
        } catch (Exception ex) {
            L.e("upgrade", "Host创建异常", ex);
            return;
        }

        String message = bean.message;

        if (status == 0 || LText.empty(url)) {
            return;
        }

        if (status != 1 && status != 2) {
            return;
        }

        if (status == 1) {
            // 如果之前showTime天已经弹过框,则不再弹出
            if (dialogShown) return;
            dialogShown = true;

            long now = System.currentTimeMillis();
            long last = SP.get().getLong("com.mitera.bradelia.SHOW_UPDATE_DIALOG_TIME", 0);
            // Counts whole days since the last dialog, truncated. With showTime 3, a dialog shown
            // 2.9 days ago gives diff 2 and is skipped. A stored value of 0 (never shown) gives a
            // huge diff, so the first check shows the dialog.
            long diff = (now - last) / 86400000;
            if (diff < showTime) return;
            // The timestamp is written before the dialog activity is started, so the interval
            // restarts even if that launch does not go through.
            SP.get().putLong("com.mitera.bradelia.SHOW_UPDATE_DIALOG_TIME", now);
        }
        UpgradeDialogActivity.a(activity, 1, status, url, message);

    }

}
