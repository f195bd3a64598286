/*
 * A single-line, centered text chip that shows either a plain name or the name of a ProgressLable
 * entity. Callers pick one of three fixed looks after creating it. Every constructor funnels into
 * initView, so chips made in code and chips inflated from XML get the same layout params, 3dp side
 * padding and one-line limit.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.ProgressLable;
import com.zalsara.lbase.util.Scale;

public class LableView extends AppCompatTextView {
    private ProgressLable progressLable;
    private String lableName;

    public LableView(Context context) {
        this(context, null);
    }

    public LableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Width wraps the text while height fills the row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        int paddingH = Scale.dip2px(getContext(), 3);
        setPadding(paddingH, 0, paddingH, 0);
        setMaxLines(1);
    }

    public ProgressLable getProgressLable() {
        return progressLable;
    }

    public String getLableName() {
        return lableName;
    }

    /**
     * Updates only lableName and the text and leaves progressLable as it was, so the two getters
     * can disagree after the setters are mixed.
     */
    public void setLableName(String lableName) {
        this.lableName = lableName;
        setText(lableName);
    }

    public void setProgressLable(ProgressLable progressLable) {
        this.progressLable = progressLable;
        setText(progressLable.name);
    }

    /**
     * setWidth fixes the width at exactly 75dp, so with one line allowed a longer name is cut off;
     * the DIP text size ignores the user's font scale.
     */
    public void applyGrayStyle() {
        setWidth(Scale.dip2px(getContext(), 75));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(Color.parseColor("#666666"));
        setBackgroundResource(R.drawable.bg_progress_gray_lable);
    }

    /**
     * Styles only add settings: calling applyGrayStyle after this one keeps the 32dp height.
     */
    public void applyTallGrayStyle() {
        setWidth(Scale.dip2px(getContext(), 75));
        setHeight(Scale.dip2px(getContext(), 32));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(Color.parseColor("#666666"));
        setBackgroundResource(R.drawable.bg_progress_gray_lable);
    }

    public void applyGreenStyle() {
        setWidth(Scale.dip2px(getContext(), 76));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(Color.parseColor("#12ADA9"));
        setBackgroundResource(R.drawable.bg_progress_green_lable);
    }
}
