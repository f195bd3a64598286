/*
 * Builds a two-wheel bottom dialog for picking a talk start time. The constructor precomputes 360
 * days, each with its quarter-hour millisecond timestamps from 07:00 through 22:00, and clamps a
 * previous selection so both wheels can be restored. show() inflates the dialog, fills the left
 * wheel with day labels and, through showHours, the right wheel with the chosen day's slots.
 * Moving the left wheel rebuilds the right one from slot 0. Confirm reads both wheels' current
 * items, looks up the timestamp and hands it with a new StatusBean to the listener; cancel only
 * dismisses.
 */
package com.mitera.bradelia.live.boss.reservation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.live.LiveResources.DrawableRes;
import com.mitera.bradelia.live.LiveResources.IdRes;
import com.mitera.bradelia.live.LiveResources.LayoutRes;
import com.mitera.bradelia.live.LiveResources.StyleRes;
import com.mitera.bradelia.live.export.bean.StatusBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 宣讲时间选择：左边日期、右边 07:00-22:00 每15分钟一档；上次的选择（StatusBean）用来恢复两边的位置，
 * 选定后回调毫秒时间和新的选择状态
 */
public class PreachWheelView2 {

    public interface OnTimeSelectedListener {
        void onTimeSelected(long time, StatusBean statusBean);
    }

    private final Context context;
    /**
     * Parallel to dayHours: index i holds the label for the day whose slots are in
     * dayHours.get(i).
     */
    private final List<String> dayTexts = new ArrayList<>();
    /**
     * Each inner list has 61 entries: 07:00 plus 60 fifteen-minute steps up to 22:00.
     */
    private final List<List<Long>> dayHours = new ArrayList<>();
    /**
     * Starting wheel positions. They stay 0 unless a StatusBean with hasSelected restores them.
     */
    private int dayIndex;
    private int hourIndex;
    private OnTimeSelectedListener listener;
    private WheelView leftWheel;
    private WheelView rightWheel;
    private BottomViewDialog dialog;

    public PreachWheelView2(Context context, boolean excludeToday, StatusBean statusBean) {
        this.context = context;
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 360; i++) {
            // Resetting to 07:00:00.000 each pass undoes the 22:00 the inner loop left behind, so
            // every day's slots start at 07:00.
            c.set(Calendar.HOUR_OF_DAY, 7);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Every pass moves one day forward, except the first pass when excludeToday is true,
            // which stays on the current date. With excludeToday false, the first entry is the
            // next day.
            c.add(Calendar.DAY_OF_YEAR, excludeToday && i == 0 ? 0 : 1);
            dayTexts.add(String.format(Locale.getDefault(), "%d年%d月%d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            List<Long> hours = new ArrayList<>();
            hours.add(c.getTimeInMillis());
            // Stops once a step lands on 22:00, so 21:45 to 22:00 is the last slot added.
            while (c.get(Calendar.HOUR_OF_DAY) < 22) {
                c.add(Calendar.MINUTE, 15);
                hours.add(c.getTimeInMillis());
            }
            dayHours.add(hours);
        }
        if (statusBean != null && statusBean.hasSelected) {
            // Clamps stored indices into range so a stale selection cannot index past the lists.
            // For example, leftIndex 400 becomes 359 and rightIndex -2 becomes 0.
            dayIndex = Math.min(Math.max(statusBean.leftIndex, 0), dayHours.size() - 1);
            hourIndex = Math.min(Math.max(statusBean.rightIndex, 0), dayHours.get(dayIndex).size() - 1);
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        View content = LayoutInflater.from(context).inflate(LayoutRes.live_view_double_preach_wheel, null);
        // Shared by cancel and confirm. Both close the dialog first, and only the confirm button
        // reads the wheels and notifies.
        View.OnClickListener clickListener = v -> {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (v.getId() == IdRes.iv_ok) {
                int day = leftWheel.getCurrentItem();
                int hour = rightWheel.getCurrentItem();
                // Wheel positions map straight to list indices because both adapters were built
                // from dayTexts and dayHours in order.
                long time = dayHours.get(day).get(hour);
                if (listener != null) {
                    // hasSelected is true, so a later dialog built with this bean restores the
                    // same day and hour.
                    listener.onTimeSelected(time, new StatusBean(day, hour, true, time));
                }
            }
        };
        content.findViewById(IdRes.tv_cancel).setOnClickListener(clickListener);
        content.findViewById(IdRes.iv_ok).setOnClickListener(clickListener);
        leftWheel = content.findViewById(IdRes.wv_left_wheel);
        rightWheel = content.findViewById(IdRes.wv_right_wheel);
        for (WheelView wheel : new WheelView[]{leftWheel, rightWheel}) {
            wheel.setVisibleItems(5);
            wheel.setWheelBackground(DrawableRes.bg_wheel_holo);
            wheel.setWheelForeground(DrawableRes.bg_wheel_val_holo);
        }
        leftWheel.setViewAdapter(new TextAdapter(context, dayTexts));
        leftWheel.setCurrentItem(dayIndex);
        // Switching day resets the hour wheel to its first slot, 07:00.
        leftWheel.addChangingListener((wheel, oldValue, newValue) -> showHours(newValue, 0));
        // Builds the right wheel for the restored day at the restored hour rather than at slot 0.
        showHours(dayIndex, hourIndex);

        dialog = new BottomViewDialog(context, StyleRes.BottomViewTheme_Defalut, content);
        dialog.setAnimation(StyleRes.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Formats each slot timestamp back to HH:mm in the default time zone and replaces the right
     * wheel's adapter. For example, index 3 reads 07:45.
     */
    private void showHours(int day, int hour) {
        List<String> texts = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (long time : dayHours.get(day)) {
            c.setTimeInMillis(time);
            texts.add(String.format(Locale.getDefault(), "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        }
        rightWheel.setViewAdapter(new TextAdapter(context, texts));
        rightWheel.setCurrentItem(hour);
    }

    /**
     * Text adapter over a fixed list of strings, drawn into the tv_item_name view of the
     * single-column item layout.
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final List<String> texts;

        private TextAdapter(Context context, List<String> texts) {
            super(context, LayoutRes.item_single_column, 0);
            this.texts = texts;
            setItemTextResource(IdRes.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return texts.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return texts.get(index);
        }
    }
}
