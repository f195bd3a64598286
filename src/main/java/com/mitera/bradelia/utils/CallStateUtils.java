/*
 * Reports whether the phone's call state is anything other than idle, that is ringing or off-hook.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mitera.bradelia.base.App;

public class CallStateUtils {

    /**
     * 系统电话正在响铃或通话中（无读取电话状态的权限时按空闲处理）
     */
    public static boolean isBusy() {
        TelephonyManager manager = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service also counts as not busy.
        if (manager == null) return false;
        try {
            return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
