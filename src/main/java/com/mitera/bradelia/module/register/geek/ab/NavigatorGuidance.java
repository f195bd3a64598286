/*
 * Variant that adds nothing to ContextNavigator's default steps and texts.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

public class NavigatorGuidance extends ContextNavigator {
    public NavigatorGuidance(Context context) { super(context); }
}
