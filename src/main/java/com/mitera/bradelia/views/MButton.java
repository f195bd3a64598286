/*
 * Button with no added behaviour; the three constructors forward to AppCompatButton, so it works
 * from code and from XML, with or without a style attribute.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 应用内按钮
 */
public class MButton extends AppCompatButton {

    public MButton(Context context) {
        super(context);
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
