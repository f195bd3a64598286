/*
 * Asks the system app-ops service whether this app may post notifications. It does this through
 * reflection: it reads the hidden OP_POST_NOTIFICATION constant and invokes checkOpNoThrow with
 * the app's uid and package name.
 */
package com.lordera.notify.check;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsUtil {

    public static boolean isPostNotificationAllowed(Context context) {
        // Before KitKat the check is skipped and posting counts as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager mAppOpsMgr = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        // -1 is only a placeholder: it is replaced on success, and any failure returns before it
        // is read.
        int result = -1;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", int.class, int.class, String.class);
            Field opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotification.get(Integer.class);

            result = (int) checkOpNoThrowMethod.invoke(mAppOpsMgr,
                    value, uid, pkg);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any reflection failure counts as allowed, which keeps PermissionChecker from
            // prompting on devices where the check cannot run.
            return true;
        }
        // Every mode other than MODE_ALLOWED is treated as blocked.
        return result == AppOpsManager.MODE_ALLOWED;
    }
}
