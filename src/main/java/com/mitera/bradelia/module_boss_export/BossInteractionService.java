/*
 * Lets other modules ask the boss module whether given screens are currently on the activity
 * stack.
 */
package com.mitera.bradelia.module_boss_export;

import android.app.Activity;

/**
 * boss模块 供外部访问的接口
 */
public interface BossInteractionService {
    boolean hasActivity(Class<? extends Activity> clazz);

    boolean hasPositionListManagementActivityInAppStack();
}
