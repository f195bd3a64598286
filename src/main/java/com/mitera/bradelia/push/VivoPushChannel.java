/*
 * Adapts the vivo push SDK to PushChannel. PushCenter creates it together with the Xiaomi channel
 * when it picks the vivo type. register makes two SDK calls on the same context and reports a
 * token only when the callback's state is 0. unregister passes a callback that does nothing, and
 * the remaining methods are empty.
 */
package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.push.d_2;

public class VivoPushChannel implements PushChannel {

    Context context;

    public VivoPushChannel(Application application) {
        context = application;
    }

    @Override
    public void register() {
        d_2.a(context).a();

        d_2.a(context).a(new com.vivo.push.a_2() {

            @Override
            public void a(int state) {
                // With state 0, the value read back from the SDK is reported under PUSH_TYPE_VIVO;
                // any other state reports nothing.
                if (state == 0) {
                    PushCenter center = PushCenter.getInstance();
                    //唯一号
                    center.registerToken(PushCenter.PUSH_TYPE_VIVO, d_2.a(context).b());
                }
            }
        });
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void unregister(String token) {
        // The token argument is ignored; a null context skips the call.
        if (context != null) {
            d_2.a(context).b(new com.vivo.push.a_2() {
                @Override
                public void a(int i) {

                }
            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void clearNotifications() {


    }

    @Override
    public void pause() {

    }
}
