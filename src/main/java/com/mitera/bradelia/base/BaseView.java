package com.mitera.bradelia.base;

import android.view.View;

/**
 * Marker interface used as the view bound in BaseViewHolder2.
 */
public interface BaseView {

    /** 这组视图的根 View；不以单个根 View 表示的实现不覆盖 */
    default View getView() {
        return null;
    }
}
