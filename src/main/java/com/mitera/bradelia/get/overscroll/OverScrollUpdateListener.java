/*
 * Callback that receives the driver, its current state and the signed drag offset while a list is
 * over-scrolled.
 */
package com.mitera.bradelia.get.overscroll;

/**
 * 拖动中的过度滚动量：顶部（左）拉出为正，底部（右）拉出为负
 */
public interface OverScrollUpdateListener {
    void onOverScrollUpdate(OverScrollDriver driver, int state, float offset);
}
