/*
 * Shows a bottom-sheet dialog with two linked wheels for picking a slot: the left wheel lists 360
 * consecutive days and the right wheel lists 15-minute times from 07:00 to 22:00 of the chosen
 * day. The constructor builds all dates once and picks the first time slot at or after now on the
 * first day; show() inflates the layout, fills both wheels and opens the dialog. Scrolling the
 * left wheel replaces the right wheel's adapter and resets it to its first slot. Confirming passes
 * the chosen slot's epoch milliseconds to the listener. A static flag shared by every instance
 * blocks a second dialog until the open one is dismissed.
 */
package com.mitera.bradelia.live.bluecollar.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.live.LiveResources.DrawableRes;
import com.mitera.bradelia.live.LiveResources.IdRes;
import com.mitera.bradelia.live.LiveResources.LayoutRes;
import com.mitera.bradelia.live.LiveResources.StyleRes;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PreachWheelView {
    /**
     * Static so the guard applies across instances; set after the dialog is shown and cleared by
     * the dialog's dismiss listener.
     */
    private static volatile boolean showing = false;

    public interface OnTimeSelectedListener {
        void onTimeSelected(long second);
    }

    private final List<DateBean> dates = new ArrayList<>();
    private Context context;
    private final boolean excludeToday;

    /**
     * Never changed from 0, so show() always starts the left wheel on the first date.
     */
    private int selectedDayIndex = 0;
    private int selectedHourIndex = 0;


    private OnTimeSelectedListener listener;


    private WheelView leftWheel;
    private WheelView rightWheel;
    private BottomViewDialog dialog;

    /**
     * Registered only on the left wheel in show(); the right wheel has no listener.
     */
    private OnWheelChangedListener wheelChangedListener = (wheel, oldValue, newValue) -> onWheelChanged(wheel, oldValue, newValue);

    private void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        //滚动左边滚轴更新右边的值
        updateHourWheel(newValue, 0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons close the dialog first, which also clears the static showing flag
            // through the dismiss listener; only the ok button reads the wheels.
            dismiss();
            if (v.getId() == IdRes.iv_ok) {
                int dayIndex = leftWheel.getCurrentItem();
                int hourIndex = rightWheel.getCurrentItem();
                // The day is looked up through LList and null-checked before its hour list is
                // indexed with the right wheel's position.
                DateBean bean = LList.getElement(dates, dayIndex);
                if (bean != null) {
                    long time = bean.hourList.get(hourIndex);
                    if (listener != null) {
                        listener.onTimeSelected(time);
                    }
                }
            }
        }
    };

    public PreachWheelView(Context context, boolean excludeToday) {
        this.context = context;
        this.excludeToday = excludeToday;

        reloadDates();

        // Only affects the first show(); a later left-wheel scroll resets the time index to 0.
        selectedHourIndex = computeInitialHourIndex();
    }

    private void reloadDates() {
        dates.clear();
        buildDates();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    private void styleWheel(WheelView wheel) {
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(DrawableRes.bg_wheel_holo);
        wheel.setWheelForeground(DrawableRes.bg_wheel_val_holo);
        wheel.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheel.setDrawShadows(true);
    }

    private void updateHourWheel(int newDayIndex, int newHourIndex) {
        DateBean tempDate = LList.getElement(dates, newDayIndex);
        if (tempDate == null) return;

        // A new adapter is built on each day change because every day has its own list of slot
        // times.
        HourWheelAdapter adapter = new HourWheelAdapter(context, tempDate.hourList);
        rightWheel.setViewAdapter(adapter);
        rightWheel.setCurrentItem(newHourIndex);
    }

    /**
     * 为true时日期从今天开始，否则从明天开始
     */
    private boolean shouldExcludeToday() {
        // Returns excludeToday as is; when it is true buildDates adds no day on the first pass, so
        // the first entry is today, otherwise tomorrow.
        if (excludeToday)
            return true;

        return false;
    }

    private void buildDates() {
        Calendar c = Calendar.getInstance(Locale.FRENCH);
        c.set(Calendar.MINUTE, 0);

        for (int i = 0; i < 360; i++) {
            // Hour and minute are reset on each pass because the previous day's loop left the
            // calendar at 22:00.
            c.set(Calendar.HOUR_OF_DAY, 7);
            c.set(Calendar.MINUTE, 0);
            c.add(Calendar.DAY_OF_YEAR, shouldExcludeToday() && i == 0 ? 0 : 1);

            DateBean tempBean = new DateBean();
            tempBean.dayInWeek = formatDate(c);
            tempBean.hourList = new ArrayList<>();
            tempBean.hourList.add(c.getTimeInMillis());

            // From 07:00 it adds 15 minutes while the hour is below 22, so 21:45 still adds 22:00;
            // each day has 61 slots, 07:00 through 22:00.
            while (c.get(Calendar.HOUR_OF_DAY) < 22) {
                c.add(Calendar.MINUTE, 15);
                tempBean.hourList.add(c.getTimeInMillis());
            }

            dates.add(tempBean);
        }
    }

    private int computeInitialHourIndex() {
        if (LList.isEmpty(dates))
            return 0;

        long currentTime = System.currentTimeMillis();
        DateBean bean = dates.get(0);
        if (bean == null || LList.isEmpty(bean.hourList))
            return 0;

        long firstId = bean.hourList.get(0);
        long lastId = bean.hourList.get(bean.hourList.size() - 1);
        // Now must fall inside the first day's range, which happens only when the first entry is
        // today; otherwise the first slot is chosen.
        if (currentTime < firstId || currentTime > lastId)
            return 0;

        // Returns the first slot not earlier than now; for example, at 09:10 the first slot is
        // 09:15, at index 9 (07:00 is index 0).
        for (int i = 0; i < bean.hourList.size(); i++) {
            long thisId = bean.hourList.get(i);
            if (currentTime <= thisId) {
                return i;
            }
        }

        return 0;
    }

    private String formatDate(Calendar c) {
        String weekday = "";
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekday = "周日";
                break;
            case Calendar.MONDAY:
                weekday = "周一";
                break;
            case Calendar.TUESDAY:
                weekday = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekday = "周三";
                break;
            case Calendar.THURSDAY:
                weekday = "周四";
                break;
            case Calendar.FRIDAY:
                weekday = "周五";
                break;
            case Calendar.SATURDAY:
                weekday = "周六";
                break;
        }
        // Calendar months are 0-based, hence the +1; the result reads as year年month月day日 followed
        // by the weekday.
        return String.format(Locale.getDefault(), "%d年%d月%d日 %s",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH),
                weekday);
    }

    public void show() {
        // Reads the static flag, so a picker from any instance blocks this one until it is
        // dismissed.
        if (isShowing())
            return;

        View content = LayoutInflater.from(context).inflate(LayoutRes.live_view_double_preach_wheel, null);

        //设置事件
        content.findViewById(IdRes.tv_cancel).setOnClickListener(clickListener);
        content.findViewById(IdRes.iv_ok).setOnClickListener(clickListener);

        //style
        leftWheel = content.findViewById(IdRes.wv_left_wheel);
        rightWheel = content.findViewById(IdRes.wv_right_wheel);
        styleWheel(leftWheel);
        styleWheel(rightWheel);

        //adapter
        DayWheelAdapter leftAdapter = new DayWheelAdapter(context, dates);
        leftWheel.setViewAdapter(leftAdapter);
        // The right wheel is filled explicitly here because the changing listener fires only when
        // the left wheel moves.
        leftWheel.setCurrentItem(selectedDayIndex);

        //两边联动
        leftWheel.addChangingListener(wheelChangedListener);
        updateHourWheel(selectedDayIndex, selectedHourIndex);

        dialog = new BottomViewDialog(context, StyleRes.BottomViewTheme_Defalut, content);
        dialog.setAnimation(StyleRes.BottomToTopAnim);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
        dialog.show(true);
        // The flag is set only after dialog.show, so it stays false if building the dialog throws.
        markShowing();
    }

    private boolean isShowing() {
        return showing;
    }

    private void onDismissed() {
        showing = false;
    }

    private void markShowing() {
        showing = true;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference stops a repeated dismiss from acting on the closed dialog;
            // the showing flag is reset by the dismiss listener.
            dialog = null;
        }
    }

    private static class DateBean extends BaseEntity {
        private static final long serialVersionUID = 6805753556856640620L;

        /**
         * Text shown on the left wheel, built by formatDate.
         */
        private String dayInWeek;
        /**
         * Epoch milliseconds of each 15-minute slot for this day, in ascending order.
         */
        private List<Long> hourList;
    }

    private static class DayWheelAdapter extends AbstractWheelTextAdapter {
        private List<DateBean> days;

        private DayWheelAdapter(Context context, List<DateBean> days) {
            super(context, LayoutRes.item_single_column, 0);
            this.days = days;
            setItemTextResource(IdRes.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            // The adapter keeps the picker's own list, so it reflects whatever dates holds.
            return days.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            DateBean bean = LList.getElement(days, index);
            return bean != null ? bean.dayInWeek : "";
        }
    }

    private static class HourWheelAdapter extends AbstractWheelTextAdapter {
        private List<Long> hours;

        private HourWheelAdapter(Context context, List<Long> hours) {
            super(context, LayoutRes.item_single_column, 0);
            this.hours = hours;
            setItemTextResource(IdRes.tv_item_name);
        }

        @Override
        public int getItemsCount() {
            return hours.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            long thisSec = hours.get(index);
            return formatHour(thisSec);
        }

        /**
         * The value formatted is epoch milliseconds; hour and minute are zero-padded, so 7:05
         * becomes 07:05.
         */
        private String formatHour(long second) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(second);

            int hourOFDay = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return (hourOFDay < 10 ? "0" + hourOFDay : hourOFDay + "") + ":" + (minute < 10 ? "0" + minute : minute + "");
        }
    }
}
