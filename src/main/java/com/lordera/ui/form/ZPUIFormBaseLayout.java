/*
 * Abstract FrameLayout base for the form widgets. Every constructor call loads the focus, normal
 * and error colours from app resources into static fields, so all instances share them and the
 * latest construction sets their values. It also holds the external business error messages, which
 * subclasses replace on each validation.
 */
package com.lordera.ui.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lordera.ui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ZPUIFormBaseLayout extends FrameLayout {

    protected static int FOCUS_COLOR; // 焦点颜色

    protected static int NORMAL_COLOR; // 普通颜色

    protected static int ERROR_COLOR; // 报错颜色

    /**
     * 外部业务错误信息
     */
    protected final List<String> bizErrorList = new ArrayList<>();

    public ZPUIFormBaseLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZPUIFormBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIFormBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These statics are written again on every construction. Until the first instance is built
        // they stay 0.
        FOCUS_COLOR = ContextCompat.getColor(context, R.color.app_green);
        NORMAL_COLOR = ContextCompat.getColor(context, R.color.app_divider);
        ERROR_COLOR = ContextCompat.getColor(context, R.color.app_red);
    }
}
