package zpui.lib.ui.selection.callback;

import zpui.lib.ui.selection.TextViewSelector;

/**
 * 选择内容改变事件监听器
 */
public interface SelectionChangeListener {


    /**
     * 选择内容改变回调
     */
    void onSelectionChanged(TextViewSelector selector);

}
