package com.mitera.bradelia.live.engine;

import android.content.Context;

/**
 * Picks the RTC engine for liveType 1 and the Tencent engine for every other value, recording the
 * choice in the inherited engineType field.
 */
public class EngineFactory2 extends BaseEngineHelper {
    public LiveEngine createEngine(Context context, int liveType) {
        if (liveType == 1) {
            engineType = BaseEngineHelper.EnumEngineType.RTC_ENGINE;
            return new RtcLiveEngine(context);
        }
        engineType = BaseEngineHelper.EnumEngineType.TENCENT_ENGINE;
        return new TencentLiveEngine(context, liveType);
    }
}
