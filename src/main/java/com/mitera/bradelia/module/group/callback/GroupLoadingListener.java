package com.mitera.bradelia.module.group.callback;

/**
 * @ClassName: GroupLoadingListener
 * @Description: 加载状态变化监听器
 */
public interface GroupLoadingListener {
    /**
     * 显示 Toast
     */
    void showToast(String message);

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
