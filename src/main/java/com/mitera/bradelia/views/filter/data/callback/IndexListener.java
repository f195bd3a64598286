/*
 * Callback that receives the selected position within a list.
 */
package com.mitera.bradelia.views.filter.data.callback;

/**
 * 位置选中监听
 */
public interface IndexListener {
    void onIndexSelected(int positionInList);
}
