/*
 * Callback that receives the driver together with its previous and new STATE_* value whenever the
 * state changes.
 */
package com.mitera.bradelia.get.overscroll;

/**
 * 过度滚动状态变化：OverScrollDriver 的 STATE_* 之间切换时回调
 */
public interface OverScrollStateListener {
    void onStateChanged(OverScrollDriver driver, int oldState, int newState);
}
