package com.mitera.bradelia.live.engine;

import android.content.Context;

/**
 * Picks the live engine by scene type and records the chosen kind in engineType; only 1 selects the RTC
 * engine, every other value goes to Tencent.
 */
public class EngineFactory extends BaseEngineHelper {

    public LiveEngineSession createEngine(Context context, int sceneType) {
        if (sceneType == 1) {
            engineType = EnumEngineType.RTC_ENGINE;
            return new RtcEngine2(context);
        } else {
            engineType = EnumEngineType.TENCENT_ENGINE;
            return new TencentEngine(context, sceneType);
        }
    }
}
