/*
 * Popup with a fixed winning message on a translucent black background, sized to its content.
 * toggle shows it centered in the anchor's window, or dismisses it when it is already showing.
 */
package com.mitera.bradelia.live.geek.audience.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


/**
 * 抽奖结果提示：toggle 在锚点 View 上显示或收起
 */
public class AwardPopup extends PopupWindow {

    public AwardPopup(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setText("恭喜你中奖了");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#CC000000"));
        // Converts 12dp to pixels with the screen density, for example 36px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
        setOutsideTouchable(true);
    }

    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else if (anchor != null) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
