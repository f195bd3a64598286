/*
 * Reports whether the debug switch is on by asking SP.get() for the boolean under KEY_ENABLED,
 * with false as the fallback.
 */
package com.mitera.bradelia.module.debug;

import com.zalsara.lbase.util.SP;

/**
 * 调试开关（默认关闭，保存在本地）
 */
public class DebugSwitch {

    private static final String KEY_ENABLED = "com.mitera.bradelia.DEBUG_SWITCH";

    public static boolean isEnabled() {
        return SP.get().getBoolean(KEY_ENABLED, false);
    }
}
