/*
 * Control variant: the flow ends right after the expectation step, and that step's button reads as
 * finishing rather than continuing.
 */
package com.mitera.bradelia.module.register.geek.ab;

import android.content.Context;

/**
 * 对照组：填完求职期望即进入首页
 */
public class NavigatorA extends ContextNavigator {
    public NavigatorA(Context context) { super(context); }

    @Override
    public void onExpectNext() { goToMain(); }

    @Override
    public String getExpectNextText() { return "完成"; }
}
