/*
 * Shows a full-screen tip popup at most once per preference key, and marks the key as used before
 * the popup appears. Tapping the tip dismisses it. While one popup is up, the isShowing check
 * stops a second from being stacked on it.
 */
package com.mitera.bosszhpin.module_boss.component.resume.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.MTextView;

/**
 * 左右滑动切换简历的引导, 每个 spKey 只显示一次, 点击关闭
 */
public class ResumeSlideGuide {
    private PopupWindow popupWindow;

    public void show(Activity activity, View container, String spKey, String text) {
        if (activity == null || activity.isFinishing() || container == null || isShowing()
                || !SpManager.getInstance().getUserPreferences().getBoolean(spKey, true)) {
            return;
        }
        // Written before the popup is shown, so the tip counts as used even if showing fails or
        // the user leaves at once.
        SpManager.getInstance().getUserPreferences().edit().putBoolean(spKey, false).apply();
        MTextView tipView = new MTextView(activity);
        tipView.setText(text);
        tipView.setGravity(Gravity.CENTER);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both dimensions are MATCH_PARENT, so the tip covers the window and any tap on it
        // dismisses it.
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
