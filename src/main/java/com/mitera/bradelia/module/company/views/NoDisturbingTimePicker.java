/*
 * Shows a bottom dialog with two wheels for picking a quiet period: a start hour of 20, 21, 22, 23
 * or 0, and an end hour from 5 to 8. setSelection preloads the wheel positions, show builds and
 * opens the dialog, and the OK button reads both wheels and hands the chosen hours to the listener
 * before closing. isQuietTime checks a pair of hours against the same ranges without any UI.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.adapter.HourWheelAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbingTimePicker {

    private WheelView leftWheel;
    private WheelView rightWheel;
    /**
     * These are positions in leftItems and rightItems, not hour values; setSelection and the OK
     * button update them.
     */
    private int leftIndex = 0;
    private int rightIndex = 0;
    private Context context;
    private List<Integer> leftItems;
    private List<Integer> rightItems;
    private BottomViewDialog dialog;
    private OnTimeSelectedListener listener;

    public NoDisturbingTimePicker(Context context) {
        this.context = context;
        this.leftItems = buildStartHourItems();
        this.rightItems = buildEndHourItems();
    }

    private List<Integer> buildStartHourItems() {
        List<Integer> items = new ArrayList<>();
        // Builds 20, 21, 22, 23 and then 0 for midnight, so position 4 maps to hour 0.
        for (int i = 20; i < 24; i++) {
            items.add(i);
        }
        items.add(0);
        return items;
    }

    private List<Integer> buildEndHourItems() {
        List<Integer> items = new ArrayList<>();
        // End hours 5, 6, 7 and 8 at positions 0 to 3.
        for (int i = 5; i < 9; i++) {
            items.add(i);
        }
        return items;
    }

    public void setSelection(int startHour, int endHour) {
        // Example: (23, 7) gives positions 3 and 2. indexOf gives -1 for an hour not in the list,
        // and show passes that -1 to setCurrentItem unchanged. This only takes effect through the
        // next show, since wheels already on screen are not moved.
        leftIndex = leftItems.indexOf(startHour);
        rightIndex = rightItems.indexOf(endHour);
    }

    public void setOnWheelSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void show(String title) {
        View doubleWheel = LayoutInflater.from(context).inflate(R.layout.view_no_disturbing_time_double_wheel, null);
        doubleWheel.findViewById(R.id.iv_ok).setOnClickListener(v -> {
            // With no listener the OK button does nothing and the dialog stays open.
            if (listener != null) {
                leftIndex = leftWheel.getCurrentItem();
                rightIndex = rightWheel.getCurrentItem();
                // Example: the left wheel at position 4 and the right at position 1 report start 0
                // and end 6.
                listener.onTimeSelectedDone(leftItems.get(leftIndex), rightItems.get(rightIndex));
                dismissDialog();
            }
        });
        if (!LText.empty(title)) {
            ((MTextView) doubleWheel.findViewById(R.id.tv_title)).setText(title);
        }

        leftWheel = (WheelView) doubleWheel.findViewById(R.id.wv_left_wheel);
        rightWheel = (WheelView) doubleWheel.findViewById(R.id.wv_right_wheel);
        styleWheel(leftWheel);
        styleWheel(rightWheel);

        // The adapters use the same lists that turn wheel positions back into hours, so positions
        // and hours line up.
        leftWheel.setViewAdapter(new HourWheelAdapter(context, leftItems));
        rightWheel.setViewAdapter(new HourWheelAdapter(context, rightItems));

        leftWheel.setCurrentItem(leftIndex);
        rightWheel.setCurrentItem(rightIndex);

        // A new dialog is made on each show, and dismissDialog drops the reference after closing
        // it.
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, doubleWheel);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void styleWheel(WheelView wheel) {
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheel.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheel.setDrawShadows(true);
    }

    /**
     * The start must be 20 to 23 or 0, and the end 5 to 8. For example, (22, 6) returns true and
     * (22, 9) returns false.
     */
    public static boolean isQuietTime(int startHour, int endHour) {
        // 合理的时间段是：起始小时应该在20:00到00:00之间，结束小时应该在05:00到08:00之间
        // 如果合理返回true，否则false
        return (startHour == 0 || (startHour > 19 && startHour < 24)) && endHour > 4 && endHour < 9;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelectedDone(int startHour, int endHour);
    }
}
