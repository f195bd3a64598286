/*
 * Gives scroll-visibility code an item count and a ViewActiveListener lookup by index.
 */
package com.mitera.bradelia.get.visibility.scroll;

import com.mitera.bradelia.get.visibility.item.ViewActiveListener;

/**
 * 在列表滚动中，对条目的数量以及获取条目进行的封装
 */
public interface ScrollItemSource {

    int getItemCount();

    ViewActiveListener getItemAt(int index);
}
