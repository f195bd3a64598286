/*
 * Plain FrameLayout subclass that adds no behaviour; its three constructors pass their arguments
 * straight to FrameLayout's, so it can be created in code or from XML.
 */
package com.mitera.bradelia.get.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TimeItemLayout extends FrameLayout {

    public TimeItemLayout(Context context) {
        super(context);
    }

    public TimeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
