package com.mobile.auth.gatewayauth.c;

import android.content.Context;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

/**
 * Stand-in for the phone-number gateway auth SDK's monitor uploader (its server can't be reached
 * here): records are written to the log.
 */
public class a_2 {

    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(MonitorStruct struct) {
        Log.i("GatewayAuth", String.valueOf(struct));
    }
}
