/*
 * Callback reporting that the item at a list position became checked or unchecked.
 */
package com.mitera.bradelia.views.filter.data.callback;

/**
 * 选择变化监听器
 */
public interface CheckChangeListener<T> {
    void onCheckChanged(int position, boolean isChecked);
}
