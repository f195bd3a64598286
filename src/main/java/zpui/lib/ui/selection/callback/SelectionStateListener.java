package zpui.lib.ui.selection.callback;

import zpui.lib.ui.selection.TextViewSelector;

/**
 * 处理selection事件监听器
 */
public interface SelectionStateListener {


    /**
     * 选择start回调
     */
    void onSelectionStart(TextViewSelector selector);

    /**
     * 选择内容update回调
     */
    void onSelectionUpdate(TextViewSelector selector);

    /**
     * 选择end回调
     */
    void onSelectionEnd(TextViewSelector selector);


    /**
     * 选择取消回调
     */
    void onSelectionCancel(TextViewSelector selector);
}
