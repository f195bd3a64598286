/*
 * Variant that keeps every ContextNavigator step and text unchanged.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

public class NavigatorB extends ContextNavigator {
    public NavigatorB(Context context) { super(context); }
}
