package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the vivo push SDK client (not on Maven Central): push is supported only where the
 * vivo push service app is installed; it registers nothing and hands out no registration id.
 */
public class d_2 {

    private static d_2 instance;
    private final Context context;

    private d_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }

    /** 初始化：无推送服务可连 */
    public void a() {
    }

    /** 打开推送：不注册，回调不会到来 */
    public void a(a_2 listener) {
    }

    /** 注册号：未注册时为 null */
    public String b() {
        return null;
    }

    /** 关闭推送 */
    public void b(a_2 listener) {
    }

    /** 本机是否有 vivo 推送服务 */
    public boolean c() {
        try {
            context.getPackageManager().getPackageInfo("com.vivo.pushservice", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
