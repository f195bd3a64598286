/*
 * Callback reporting a wheel change as a type code and value.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.listener;

/**
 * 轮滑选择监听回调
 */
public interface WheelListener {
    public void onWheelChanged(int type, int value);
}
