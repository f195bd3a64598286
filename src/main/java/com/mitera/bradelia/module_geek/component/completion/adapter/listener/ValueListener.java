/*
 * Callbacks for a new text value, a new int value, or a reset.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.listener;

/**
 * 数值输入监听
 */
public interface ValueListener {
    // 文本内容更新
    void onTextChanged(String value);
    void onIntChanged(int value);
    void onReset();
}
