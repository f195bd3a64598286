/*
 * Extends the OPPO SDK's PushService so that each of three message kinds is first handled by the
 * superclass and then logged. Nothing is forwarded to PushCenter, so no PushListener sees these
 * messages.
 */
package com.mitera.bradelia.push;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.zalsara.lbase.util.L;

public class OppoPushReciever extends PushService {

    @Override
    public void a(Context context, com.heytap.mcssdk.d.b_2 commandMessage) {
        super.a(context, commandMessage);
        L.d("push", "====OppoPushReciever====processMessage commandMessage======:" + "content:" + commandMessage.c());

    }

    @Override
    public void a(Context context, com.heytap.mcssdk.d.a_2 appMessage) {
        super.a(context, appMessage);
        L.d("push", "===OppoPushReciever=====processMessage appMessage======:" + "content:" + appMessage.a());
    }

    @Override
    public void a(Context context, com.heytap.mcssdk.d.e sptDataMessage) {
        // This override passes the application context to the superclass, while the other two pass
        // the context they receive.
        super.a(context.getApplicationContext(), sptDataMessage);

        L.d("push", "=====OppoPushReciever===processMessage sptDataMessage======:" + "content:" + sptDataMessage.c());
    }
}
