/*
 * Runs a one-off startup job on a new background thread: it opens the writable database, migrates
 * and reloads a logged-in user, logs the stored user count, and deletes discarded messages.
 * Completion is posted to a main-looper Handler, which calls the listener on the main thread. The
 * context and listener must be set before start, because the worker and the handler read these
 * fields directly.
 */
package com.mitera.bradelia.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belnobex.kernel.user.UserDataManager;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.DiscardMessageManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.util.L;
import com.umeng.analytics.MobclickAgent;

public class StartupManager {

    private static final String TAG = StartupManager.class.getSimpleName();
    private Context context;
    private StartupListener listener;

    public static boolean isEnabled() {
        return false;
    }

    public void setContext(Context c) {
        this.context = c;
    }

    public void setListener(StartupListener l) {
        this.listener = l;
    }

    private long progressTotal = 0L;
    private long progressCurrent = 0L;

    /**
     * Maps message codes to callbacks: 0 for progress, 1 for start and 2 for complete. Without a
     * listener the message is simply consumed.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null) {
                if (msg.what == 0) {
                    listener.onProgress(progressCurrent, progressTotal);
                } else if (msg.what == 1) {
                    listener.onStart();
                } else if (msg.what == 2) {
                    listener.onComplete();
                }
            }
            return true;
        }
    });

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            L.i(TAG, "线程启动");

            DataBase db = App.get().db();

            // A failure opening the database is only reported, so migration, reload and cleanup
            // still run.
            try {
                Log.i("UpdateDBCommon", "获取WritableDatabase完成=" + db.getWritableDatabase());
            } catch (Throwable t) {
                MobclickAgent.reportError(context, t);
            }
            if (UserManager.isLoggedIn()) {
                migrateUserKernel();
                UserManager.reloadUser();
            }

            L.i("UpdateDBCommon", "当前存储用户数量：" + db.queryCount(UserBean.class));

            DiscardMessageManager.getInstance().deleteDiscardedMessage();
            // Sent last, so onComplete runs only after every step above has returned.
            handler.sendEmptyMessage(2);
        }
    };

    public void start() {
        // Each call starts a fresh thread running the same task.
        new Thread(updateTask).start();
    }

    private void migrateUserKernel() {
        int kernelVersion = SpManager.getInstance().getDefaultPreferences().getInt("user_kernel_version", 0);
        // A stored version of 0 marks the migration as not yet run. Writing 1 afterwards makes it
        // run once, even when no user row is found.
        if (kernelVersion == 0) {
            UserBean user = App.get().db().queryById(UserManager.getUid(), UserBean.class);
            if (user != null) {
                UserDataManager.setInvalidUserBean(user);
            }
            SpManager.getInstance().getDefaultPreferences().edit().putInt("user_kernel_version", 1).apply();
        }
    }

    public interface StartupListener {
        void onStart();

        void onProgress(long current, long total);

        void onComplete();
    }
}
