package com.tencent.matrix.plugin;

/**
 * Stand-in for Tencent Matrix's plugin base class (the APM monitor SDK is not loadable here):
 * a plugin only names itself.
 */
public abstract class Plugin {

    public String getTag() {
        return getClass().getName();
    }
}
