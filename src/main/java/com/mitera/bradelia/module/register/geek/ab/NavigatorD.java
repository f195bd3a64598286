/*
 * Variant that inherits every ContextNavigator step and text as is.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

public class NavigatorD extends ContextNavigator {
    public NavigatorD(Context context) { super(context); }
}
