/*
 * Told by WheelView when its current index changes, with the old and new indexes.
 */
package com.lordera.ui.wheel;

/**
 * 滚轮当前项变化
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
