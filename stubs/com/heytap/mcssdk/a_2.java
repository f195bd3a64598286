package com.heytap.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.mcssdk.c.b_2;

/**
 * Stand-in for the OPPO (heytap) push SDK manager (not on Maven Central): supported only where an
 * OPPO push service app is installed; it registers nothing and calls no callback.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** 本机是否有 OPPO 推送服务 */
    public static boolean c(Context context) {
        for (String pkg : new String[]{"com.coloros.mcs", "com.heytap.mcs"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** 注册：不注册 */
    public void a(Context context, String appKey, String appSecret, b_2 callback) {
    }

    /** 注销 */
    public void e() {
    }

    /** 清除通知 */
    public void f() {
    }

    /** 暂停推送 */
    public void h() {
    }
}
