/*
 * Multi-select tag callbacks: the selection after each change, or a tap refused at the limit.
 */
package com.lordera.ui.flexbox.callbacks;

import java.util.List;

/**
 * 多选标签的选择回调
 */
public interface OnMultiItemSelectListener<T> {

    void onItemSelected(List<T> selectItems);

    /** 已选满 max 个时再点未选中的标签 */
    void onMaxItemSelectedToast(int max);
}
