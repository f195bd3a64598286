/*
 * Runs the CTCC token and pre-login steps under the vendor tag "ct_sjl", on top of the shared
 * gateway base class. Most methods are native, so the static initializer must load the native
 * library before any of them runs. That includes the a() that the constructor calls. The
 * constructor is private, so instances are created only inside this class or its native code, such
 * as the static a(...). access$27600 is the failure path: it finishes the timing record and then
 * reports the error to one of two listeners.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.o;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class a_2 extends com.mobile.auth.gatewayauth.a_2 {

    private static a_2 q;

    private PreCodeListener p;

    private o r;

    static {
        // native implementations of this class
        System.loadLibrary("alicomphonenumberauthsdk-release_alijtca_plus");
        // Runs after loadLibrary succeeds, so q starts out null once the native methods are
        // available.
        q = null;
    }

    @Override
    public final native void b(String str);

    @Override
    public final native void c(String str);

    @Override
    public final native void a(String str);

    @Override
    public final native void a();

    private a_2(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int i) {
        this.b = context;
        this.f = tokenResultListener;
        this.h = appId;
        this.i = appSecret;
        this.j = i;
        // This vendor tag is later copied into TokenRet's vendor name when a failure is reported.
        this.a = "ct_sjl";
        // a() is native, so this call depends on the static block having already loaded the
        // library.
        a();
    }

    public static native a_2 a(Context context, TokenResultListener tokenResultListener, String appId, String appSecret, int i);

    @Override
    public final native void c();

    @Override
    public final native void a(String str, int i, PreLoginResultListener preLoginResultListener);

    // Records the failed attempt and notifies the matching listener
    static void access$27600(a_2 auth, String failRet, String code, String msg) {
        auth.k.setEndTime(com.mobile.auth.gatewayauth.utils.b_2.a());
        // Elapsed time is the current clock minus the parsed start time; for example, a start of
        // 1000 and a current time of 1500 give "500".
        auth.k.setWholeMS(String.valueOf(System.currentTimeMillis()
                - com.mobile.auth.gatewayauth.utils.b_2.a(auth.k.getStartTime())));
        auth.k.setSuccess(false);
        auth.k.setFailRet(failRet);
        // The timing record is completed before it is handed off, so it always carries the end
        // time, the duration and the failure text.
        com.mobile.auth.gatewayauth.c.a_2.a(auth.b).a(auth.k);
        // When m is 4, only g is told, with the fixed vendor "CTCC" and the raw failRet; the JSON
        // TokenRet path below is skipped.
        if (auth.m == 4) {
            auth.g.onTokenFailed("CTCC", failRet);
            return;
        }
        TokenRet ret = new TokenRet();
        ret.setVendorName(auth.a);
        ret.setCode(code);
        ret.setMsg(msg);
        // The listener passed to the constructor receives code, msg and the vendor tag serialized
        // by fastjson into a JSON string.
        auth.f.onTokenFailed(JSON.toJSONString(ret));
    }
}
