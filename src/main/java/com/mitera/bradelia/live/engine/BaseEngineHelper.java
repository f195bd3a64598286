/*
 * Base for engine helpers that records the type of the last engine built. It counts as ready once
 * engineType is set.
 */
package com.mitera.bradelia.live.engine;

/**
 * 直播引擎工厂的基类：记下最近一次建的是哪种引擎
 */
public class BaseEngineHelper {

    public enum EnumEngineType {
        RTC_ENGINE,
        TENCENT_ENGINE
    }

    /**
     * Null until a subclass assigns it.
     */
    protected EnumEngineType engineType;

    /** 已经建好了引擎 */
    public boolean isReady() {
        return engineType != null;
    }
}
