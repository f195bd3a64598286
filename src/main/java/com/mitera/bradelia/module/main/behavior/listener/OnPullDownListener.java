package com.mitera.bradelia.module.main.behavior.listener;

/**
 * pull down callback
 */
public interface OnPullDownListener {

    /**
     * pull down triggered and anim end
     */
    void onPullDownTriggered();

    /**
     * 松手时回调
     *
     * @param isExpanded 下拉是否超过最大展开高度的3/4
     */
    void onPullDownSettled(boolean isExpanded);
}
