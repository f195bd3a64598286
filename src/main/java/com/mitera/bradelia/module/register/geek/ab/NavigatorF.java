/*
 * Variant with no overrides; it follows the default ContextNavigator chain.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

public class NavigatorF extends ContextNavigator {
    public NavigatorF(Context context) { super(context); }
}
