package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.d.a_2;
import com.heytap.mcssdk.d.b_2;
import com.heytap.mcssdk.d.e;

/**
 * Stand-in for the OPPO (heytap) push SDK service base: no OPPO push service binds to it here,
 * so messages only arrive when the callbacks are called directly.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 命令消息 */
    public void a(Context context, b_2 commandMessage) {
    }

    /** 应用消息 */
    public void a(Context context, a_2 appMessage) {
    }

    /** 透传数据消息 */
    public void a(Context context, e sptDataMessage) {
    }
}
