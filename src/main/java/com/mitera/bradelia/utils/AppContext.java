/*
 * Static shortcuts that pass context and debug-flag lookups on to the App class without adding
 * logic.
 */
package com.mitera.bradelia.utils;

import android.content.Context;

import com.mitera.bradelia.base.App;

/**
 * 全局上下文入口
 */
public final class AppContext {

    public static Context get() {
        return App.get();
    }

    public static Context getContext() {
        return App.getAppContext();
    }

    public static boolean isDebug() {
        return App.get().isDebug();
    }
}
