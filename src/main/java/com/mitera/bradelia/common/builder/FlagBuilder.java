/*
 * Holds one on/off flag, enabled by default, with a setter that returns the builder so calls can
 * be chained after create().
 */
package com.mitera.bradelia.common.builder;

/**
 * 页面开关参数，随跳转一起带给目标页面。
 */
public class FlagBuilder {
    private boolean enabled = true;

    public static FlagBuilder create() {
        return new FlagBuilder();
    }

    public FlagBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
