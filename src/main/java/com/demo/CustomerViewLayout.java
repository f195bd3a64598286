/*
 * Builds a vertical, horizontally centred column with a white status label above a thin coloured
 * bar, both created in code. refreshConnectView replaces the label text with the reviewer number,
 * and refreshVoiceWave stretches the bar from its left edge in proportion to the volume.
 */
package com.demo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频审核中客服的头像区：接通后显示审核人员编号，并按其音量显示一条音量条
 */
public class CustomerViewLayout extends LinearLayout {
    private final TextView nameView;
    private final View waveView;

    public CustomerViewLayout(Context context) {
        this(context, null);
    }

    public CustomerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setText("等待审核人员接入");
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        waveView = new View(context);
        waveView.setBackgroundColor(0xFF12ADA9);
        // The pivot sits at the left edge, so scaling grows the bar rightwards. A scale of 0 hides
        // the bar until the first volume arrives.
        waveView.setPivotX(0);
        waveView.setScaleX(0f);
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void refreshConnectView(String personNumber) {
        nameView.setText("审核人员" + personNumber + "号");
    }

    /**
     * @param volume 0 到 100
     */
    public void refreshVoiceWave(int volume) {
        // The volume is clamped to 0..100 and then divided, so 40 gives 0.4 of the width, 150
        // gives the full width and -5 gives 0.
        waveView.setScaleX(Math.max(0, Math.min(volume, 100)) / 100f);
    }
}
