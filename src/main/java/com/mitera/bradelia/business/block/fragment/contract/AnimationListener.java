package com.mitera.bradelia.business.block.fragment.contract;

/**
 * 动画监听器接口
 */
public interface AnimationListener {
    /**
     * 当记录动画播放完成时调用
     */
    void recordAnimationDone();
}
