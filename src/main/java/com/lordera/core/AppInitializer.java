/*
 * Holds one eagerly created instance, reached through getInstance; the private constructor stops
 * any other instance from being made.
 */
package com.lordera.core;

import android.app.Application;
import android.content.Context;

public class AppInitializer {

    private AppInitializer() {}

    private static AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void initApplication(Application app) {
    }

    public void initContext(Context context) {
    }

    public void release() {}
}
