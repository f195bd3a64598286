/*
 * Check box with no added behaviour; the three constructors forward to AppCompatCheckBox, so it
 * works from code and from XML, with or without a style attribute.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 应用内复选框
 */
public class MCheckBox extends AppCompatCheckBox {

    public MCheckBox(Context context) {
        super(context);
    }

    public MCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
