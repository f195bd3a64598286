/*
 * A ScrollView with no added behaviour. Its three constructors forward to ScrollView, and the
 * AttributeSet ones let it be inflated from layout XML.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可放在布局里的滚动容器
 */
public class ZPScrollView extends ScrollView {

    public ZPScrollView(Context context) {
        super(context);
    }

    public ZPScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZPScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
