package com.mitera.bradelia.live.engine;

import android.content.Context;

/**
 * Picks the live engine by scene type and records the chosen kind in b; only 1 selects the RTC
 * engine, every other value goes to Tencent.
 */
public class EngineFactory extends BaseEngineHelper {

    public LiveEngineSession createEngine(Context context, int sceneType) {
        if (sceneType == 1) {
            b = EnumEngineType.RTC_ENGINE;
            return new RtcEngine2(context);
        } else {
            b = EnumEngineType.TENCENT_ENGINE;
            return new TencentEngine(context, sceneType);
        }
    }
}
