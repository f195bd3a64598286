/*
 * A minimal list contract: child access by index plus the first and last visible adapter
 * positions.
 */
package com.mitera.bradelia.get.visibility.scroll;

import android.view.View;

/**
 * 适配不同的List，简化封装方式
 */
public interface ScrollableList {

    View getChildAt(int index);

    int indexOfChild(View child);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
