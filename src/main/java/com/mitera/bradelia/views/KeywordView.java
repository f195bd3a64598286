/*
 * FlowLayout subclass that adds no behaviour; both constructors pass through, so layout and
 * wrapping come entirely from FlowLayout.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.resume.views.FlowLayout;

/**
 * 关键词标签区：标签从左到右排列，放不下时换行
 */
public class KeywordView extends FlowLayout {

    public KeywordView(Context context) {
        super(context);
    }

    public KeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
