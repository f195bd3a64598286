/*
 * Callback pair an item implements to learn when it becomes the active item and when it stops
 * being active, with its view and list position.
 */
package com.mitera.bradelia.get.visibility.item;

import android.view.View;

/**
 * 列表条目在滚动中变为当前可见（激活）或离开时的回调
 */
public interface ViewActiveListener {

    void onActive(View newActiveView, int newActiveViewPosition);

    void onDeactive(View currentView, int position);
}
