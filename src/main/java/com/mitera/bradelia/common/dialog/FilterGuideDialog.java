/*
 * Shows or hides a one-line guide bubble below an anchor view. The popupWindow field records
 * whether a bubble is open, so calling toggle a second time closes it.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsara.lbase.util.Scale;

/**
 * 筛选引导气泡：挂在筛选按钮下方，再次调用 toggle 时关闭
 */
public class FilterGuideDialog {

    private PopupWindow popupWindow;

    public void toggle(Activity activity, View anchor) {
        // The close branch runs before the activity check, so an open bubble can still be closed
        // while the activity is finishing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        TextView textView = new TextView(activity);
        int padding = Scale.dip2px(activity, 10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        textView.setText("在这里设置更多筛选条件");
        // Tapping the bubble calls toggle again, which takes the close branch because the popup is
        // showing.
        textView.setOnClickListener(v -> toggle(activity, anchor));
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background is set together with setOutsideTouchable(true), which allows
        // the bubble to be dismissed by outside taps.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
