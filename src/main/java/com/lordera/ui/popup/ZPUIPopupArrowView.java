/*
 * ZPUIPopupView under another name: it adds only constructors, so arrow and content work as in the
 * parent.
 */
package com.lordera.ui.popup;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带箭头的气泡，内容由 setContentView 给出的布局决定
 */
public class ZPUIPopupArrowView extends ZPUIPopupView {

    public ZPUIPopupArrowView(Context context) {
        super(context);
    }

    public ZPUIPopupArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
