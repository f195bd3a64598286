/*
 * Shows a bottom-sheet dialog with two linked wheels of half-hour times running from 00:00 to
 * 24:00, and reports the chosen pair to a listener. The right wheel lists only the times from the
 * left wheel's choice onward, so it is rebuilt whenever the left wheel moves. The confirmed left
 * position is remembered for the next show().
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.adapter.TextWheelAdapter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利时间选择
 */
public class WelfareTimePicker {
    private Context context;
    private BottomViewDialog dialog;
    private OnTimeSelectedListener listener;

    private WheelView leftWheel;
    private WheelView rightWheel;

    /**
     * Left wheel index; 18 is 09:00 in the list from buildHours. It changes only when OK is
     * pressed, so cancelling keeps the last confirmed choice.
     */
    private int selectedLeft = 18;

    private List<String> hours;
    /**
     * Entry i is the tail of hours starting at i, so right-wheel index j maps to hours index i +
     * j.
     */
    private List<List<String>> minutesPerHour;

    public WelfareTimePicker(Context context) {
        this.context = context;
        hours = buildHours();
        minutesPerHour = buildMinutesLists(hours);
    }

    public void setOnWheelSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void show(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_welfare_time_double_wheel, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_ok).setOnClickListener(clickListener);
        if (!LText.empty(title)) {
            MTextView titleView = view.findViewById(R.id.tv_title);
            titleView.setText(title);
        }
        leftWheel = view.findViewById(R.id.wv_left_wheel);
        rightWheel = view.findViewById(R.id.wv_right_wheel);

        styleWheel(leftWheel);
        styleWheel(rightWheel);

        TextWheelAdapter adapter = new TextWheelAdapter(context, buildHours());
        leftWheel.setViewAdapter(adapter);
        leftWheel.setCurrentItem(selectedLeft);
        leftWheel.addChangingListener(wheelListener);

        // The right wheel is rebuilt and reset to its default each time the dialog opens; its
        // position is not remembered.
        updateRightWheel(selectedLeft);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog closes on either button, and the wheels keep their positions, so they can
            // still be read after dismiss().
            dismiss();
            int id = v.getId();
            if (id == R.id.iv_ok && listener != null) {
                selectedLeft = leftWheel.getCurrentItem();
                int selectedRight = rightWheel.getCurrentItem();
                // Both arguments are full time strings: the left choice and a time at or after it.
                // For example, left 18 with right 18 gives 09:00 and 18:00.
                listener.onTimeSelectedDone(hours.get(selectedLeft), minutesPerHour.get(selectedLeft).get(selectedRight));
            }
        }
    };

    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wv, int oldIndex, int newIndex) {
            updateRightWheel(newIndex);
        }
    };

    private void updateRightWheel(int leftIndex) {
        List<String> minutes = buildMinutesLists(hours).get(leftIndex);
        TextWheelAdapter adapter = new TextWheelAdapter(context, minutes);
        rightWheel.setViewAdapter(adapter);
        // The default is 18 steps, nine hours, after the left choice, capped at the last entry.
        // Left 18 (09:00) has 31 entries and lands on 18:00; left 40 (20:00) has only 9 entries
        // and lands on index 8, which is 24:00.
        if (18 < minutes.size()) {
            rightWheel.setCurrentItem(18);
        } else {
            rightWheel.setCurrentItem(minutes.size() - 1);
        }
    }

    private void styleWheel(WheelView wheel) {
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheel.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheel.setDrawShadows(true);
    }

    private List<String> buildHours() {
        List<String> time = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each hour adds two entries, so 24 hours give 48, and 24:00 makes 49: index 0 is
            // 00:00, index 47 is 23:30 and index 48 is 24:00.
            time.add(((i < 10) ? "0" : "") + i + ":00");
            time.add(((i < 10) ? "0" : "") + i + ":30");
        }
        time.add("24:00");
        return time;
    }

    private List<List<String>> buildMinutesLists(List<String> hours) {
        List<List<String>> results = new ArrayList<>();
        for (int i = 0; i < hours.size(); i++) {
            // subList returns a view over hours, not a copy. The last tail holds only 24:00, so
            // the right wheel is never empty.
            results.add(hours.subList(i, hours.size()));
        }
        return results;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelectedDone(String hour, String minute);
    }
}
