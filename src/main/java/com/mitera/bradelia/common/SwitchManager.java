/*
 * Holds a 64-bit switch code from the server in which each feature flag is one bit, and lets
 * callers test single bits. refresh fetches a new code, saves it in SP and notifies the registered
 * listeners. Before any fetch, the first bit test loads the last saved code, or 0 if none was
 * saved. Each isSwitchNOn reads bit N, so isSwitch7On and isGroupChatEnabled give the same answer.
 */
package com.mitera.bradelia.common;

import com.zalsara.lbase.util.SP;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashSet;
import java.util.Set;

import net.bradelia.api.GetSwitchRequest;
import net.bradelia.api.GetSwitchResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 用于控制各种开关
 */
public class SwitchManager {
    public interface SwitchListener {
        void onSwitchChanged();
    }

    /**
     * -999 marks that no code has been loaded in this process yet; bitOf replaces it with the
     * stored value on first use.
     */
    private static long switchCode = -999;
    private static Set<SwitchListener> listeners = new HashSet<>();

    static void notifyListeners() {
        dispatchListeners();
    }

    private static void dispatchListeners() {
        // Locking on the set keeps it from being changed by other synchronized code while it is
        // iterated.
        synchronized (listeners) {
            for (SwitchListener listener : listeners) {
                listener.onSwitchChanged();
            }
        }
    }

    public static void refresh() {
        requestSwitches();
    }

    private static void requestSwitches() {
        GetSwitchRequest request = new GetSwitchRequest(new ApiRequestCallback<GetSwitchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSwitchResponse> requestExtras) {
                GetSwitchResponse response = requestExtras.value;
                // The new code replaces the value in memory and is saved under the same key bitOf
                // reads, so it lasts across restarts.
                switchCode = response.switchCode;
                SP.get().putLong("com.mitera.bradelia.SWITCH_LIST", switchCode);
                notifyListeners();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError httpError) {

            }
        });
        HttpLauncher.execute(request);
    }

    private static long bitOf(int bitIndex) {
        if (switchCode == -999)
            switchCode = SP.get().getLong("com.mitera.bradelia.SWITCH_LIST", 0);
        // A long shift keeps bits above 31 usable: bitOf(35) is 34359738368 and bitOf(7) is 128.
        return 1L << bitIndex;
    }

    /**
     * 以下各方法判断开关码中对应位是否打开
     */
    public static boolean isSwitch7On() {
        long bit = bitOf(7);
        // True only if that one bit is set; a code of 0x80 makes isSwitch7On true and isSwitch16On
        // false.
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch16On() {
        long bit = bitOf(16);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch24On() {
        long bit = bitOf(24);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch25On() {
        long bit = bitOf(25);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch35On() {
        long bit = bitOf(35);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch29On() {
        long bit = bitOf(29);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch32On() {
        long bit = bitOf(32);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch37On() {
        long bit = bitOf(37);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch39On() {
        long bit = bitOf(39);
        return ((switchCode & bit) == bit);
    }

    public static boolean isSwitch48On() {
        long bit = bitOf(48);
        return ((switchCode & bit) == bit);
    }

    /**
     * 群聊入口
     */
    public static boolean isGroupChatEnabled() {
        long bit = bitOf(7);
        return ((switchCode & bit) == bit);
    }

    /**
     * Always true, without reading the switch code.
     */
    public static boolean isDefaultSwitchOn() {
        return true;
    }

    /**
     * 新分享流程: 开关码中没有它的位, 走原流程
     */
    public static boolean isNewShareFlow() {
        return false;
    }
}
