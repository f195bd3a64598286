/*
 * Adapts the OPPO push SDK to PushChannel. PushCenter creates it together with the Xiaomi channel
 * when it picks the OPPO type. register passes a callback in which only the (int, String) method
 * acts: with code 0 it reports the string as an OPPO token, and every other callback method is
 * empty. unregister and clearNotifications discard any exception, while pause lets exceptions
 * through.
 */
package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zalsara.lbase.util.L;

import java.util.List;

public class OppoPushChannel implements PushChannel {

    Context context;

    public OppoPushChannel(Application application) {
        context = application;
    }

    @Override
    public void register() {
        // The key and secret are literal arguments here; they are not read from PushConfig.
        com.heytap.mcssdk.a_2.a().a(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new com.heytap.mcssdk.c.b_2() {
            @Override
            public void a(int i, String s) {
                L.d("push", "======IOppoSdk======" + "i:" + i + " s:" + s);
                // Only code 0 leads to a report. For example, code 0 with string s calls
                // registerToken(PUSH_TYPE_OPPO, s); any other code is only logged, so PushCenter
                // keeps its previous token.
                if (i == 0) {
                    PushCenter center = PushCenter.getInstance();
                    center.registerToken(PushCenter.PUSH_TYPE_OPPO, s);
                }
            }

            @Override
            public void b(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void i(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void b(int i, int i1) {

            }

            @Override
            public void c(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void a(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void a(int i, int i1) {

            }

            @Override
            public void d(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void e(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void f(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void g(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void h(int i, List<com.heytap.mcssdk.d.f> list) {

            }

            @Override
            public void b(int i, String s) {

            }

            @Override
            public void a(int i) {

            }
        });
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void unregister(String token) {
        try {
            // The exception is swallowed so that PushCenter's loop over channels carries on to the
            // rest. The token argument is not used.
            com.heytap.mcssdk.a_2.a().e();
        } catch (Exception e) {
            // ignore exceptions
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void clearNotifications() {
        try {
            com.heytap.mcssdk.a_2.a().f();
        } catch (Exception e) {
            // ignore exceptions
        }
    }

    @Override
    public void pause() {
        // Any exception here reaches PushCenter.pauseChannels, which has no catch around its loop.
        com.heytap.mcssdk.a_2.a().h();
    }
}
