/*
 * A horizontal LinearLayout with equal 4.5dp padding on all four sides. It stores an
 * OnGeekChatPrivilegeUseListener given through its setter. The listener interface declares no
 * methods, and the view adds no children or behavior of its own.
 */
package com.mitera.bosszhpin.module_boss.component.resume.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalsara.lbase.util.Scale;

public class BossViewResumeGeekCallActionView extends LinearLayout {
    private Context context;

    private OnGeekChatPrivilegeUseListener listener;

    public BossViewResumeGeekCallActionView(Context context) {
        this(context, null);
    }

    public BossViewResumeGeekCallActionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossViewResumeGeekCallActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnGeekChatPrivilegeUseListener(OnGeekChatPrivilegeUseListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // Scale.dip2px converts 4.5 density-independent pixels to device pixels, so the padding
        // scales with screen density.
        int padding = Scale.dip2px(context, 4.5f);
        setPadding(padding, padding, padding, padding);
    }

    public interface OnGeekChatPrivilegeUseListener {
    }
}
