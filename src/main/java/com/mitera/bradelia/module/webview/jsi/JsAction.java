package com.mitera.bradelia.module.webview.jsi;

/**
 * 处理js触发的动作
 *
 */

public interface JsAction {

    /**
     * 处理js触发的动作
     *
     * @param data 动作参数
     */
    void handle(PostMessage data);

    /**
     * 释放资源
     */
    void release();
}
