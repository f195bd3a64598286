/*
 * Static helpers that let subclasses create DividerInfo items of type 97; the default divider
 * passes false as the flag.
 */
package com.mitera.bradelia.module.position.utils;

import com.mitera.bradelia.module.position.entity.detail.DividerInfo;

public abstract class DividerInfoFactory {
    protected static DividerInfo createDefaultDivider() {
        return createDivider(false);
    }

    protected static DividerInfo createDivider(boolean enabled) {
        return new DividerInfo(97, enabled);
    }
}
