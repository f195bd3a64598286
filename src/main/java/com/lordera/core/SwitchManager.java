/*
 * Exposes one eagerly created shared instance through getInstance, guarded by a private
 * constructor. Callers read or write the public enabled flag directly, and isBlocked combines that
 * flag with a constant.
 */
package com.lordera.core;

import android.app.Activity;
import android.app.Application;

public class SwitchManager {
    private static SwitchManager instance = new SwitchManager();

    /**
     * Starts false; isBlocked reads it.
     */
    public boolean enabled = false;

    private SwitchManager() {}

    public static SwitchManager getInstance() {
        return instance;
    }

    public void init(Application app) {}

    public void putFlag(String key, boolean defaultValue) {}

    public void setEnabled(boolean enabled) {
    }

    public boolean isBlocked(String type) {
        // The flag is ANDed with the constant false, so the result is false for every type,
        // whatever enabled holds.
        return enabled && false;
    }

    public void reset() {}

    public void start() {}

    public void stop() {}

    public void trackActivity(Activity activity) {}

    public void untrackActivity(Activity activity) {}

    public void pause() {}

    public void resume() {}
}
