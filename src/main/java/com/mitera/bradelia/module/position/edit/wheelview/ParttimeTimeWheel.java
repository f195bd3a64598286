/*
 * Lets the user pick a start and an end time of day on four wheels inside a bottom dialog, then
 * hands the result to a listener as a PartTimePeriod. The hour wheels offer whole hours and the
 * minute wheels offer quarter steps. show parses any existing period, maps each hour and minute to
 * a row index, builds the four wheels through setupWheel and opens the dialog. onClick reads the
 * four wheels back through the same option lists, so a row index maps to the value it displayed.
 * The listener's return value decides whether the dialog closes.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.PartTimePeriod;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.Arrays;
import java.util.List;

public class ParttimeTimeWheel implements View.OnClickListener {

    /**
     * Return true to close the dialog after a confirm; false leaves it open with the wheels where
     * they are, so the user can adjust them.
     */
    public interface OnTimePeriodSelectListener {
        boolean onTimePeriodSelected(PartTimePeriod timePeriod);
    }

    private Context context;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private BottomViewDialog dialog;
    /**
     * Holds 24 values, and row i shows hour i.
     */
    private final List<Integer> hourOptions = Arrays.asList(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23);
    /**
     * Minutes are limited to these four values, so a start or end minute outside them cannot be
     * shown as it is.
     */
    private List<Integer> minuteOptions = Arrays.asList(0,15,30,45);
    private OnTimePeriodSelectListener listener;

    public ParttimeTimeWheel(Context context) {
        this.context = context;
    }

    public void setOnTimePeriodSelectListener(OnTimePeriodSelectListener listener) {
        this.listener = listener;
    }

    /** 小时时间精确到15分钟 */
    public void show(@Nullable PartTimePeriod timePeriods) {

        // Without an existing period, all four wheels start at 00:00.
        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;
        if (timePeriods != null) {
            Pair<Integer, Integer> start = PartTimePeriod.parseTime(timePeriods.start);
            Pair<Integer, Integer> end = PartTimePeriod.parseTime(timePeriods.end);
            startHour = start.first;
            startMinute = start.second;
            endHour = end.first;
            endMinute = end.second;
        }


        // With default 0, an unmatched value falls back to the first row. For example, a parsed
        // start of 09:20 shows hour 09 and minute 00, because 20 is not in minuteOptions.
        int startHourIndex = indexOfValue(0, startHour, hourOptions);
        int startMinuteIndex = indexOfValue(0, startMinute, minuteOptions);
        int endHourIndex = indexOfValue(0, endHour, hourOptions);
        int endMinuteIndex = indexOfValue(0, endMinute, minuteOptions);


        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wheel_parttime_time, null);
        startHourWheel = contentView.findViewById(R.id.wv_start_start);
        startMinuteWheel = contentView.findViewById(R.id.wv_start_end);
        endHourWheel = contentView.findViewById(R.id.wv_end_start);
        endMinuteWheel = contentView.findViewById(R.id.wv_end_end);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("请选择工作时间段");

        setupWheel(startHourWheel, startHourIndex, hourOptions);
        setupWheel(startMinuteWheel, startMinuteIndex, minuteOptions);
        setupWheel(endHourWheel, endHourIndex, hourOptions);
        setupWheel(endMinuteWheel, endMinuteIndex, minuteOptions);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Gives each wheel the same look, binds it to its own adapter over the given option list, then
     * selects the starting row.
     */
    private void setupWheel(WheelView view, int index, List<Integer> opts) {
        view.setVisibleItems(5);
        view.setWheelBackground(R.drawable.bg_wheel_holo);
        view.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        view.setShadowColor(-1426063361, -1996488705, 16777215);
        view.setDrawShadows(true);
        HourMinuteAdapter adapter = new HourMinuteAdapter(context, opts);
        view.setViewAdapter(adapter);
        view.setCurrentItem(index);
    }

    /**
     * Finds the first position holding data. Without a match it returns defaultIndex clamped to
     * size-1, and for a null list it returns -1.
     */
    private int indexOfValue(int defaultIndex, int data, List<Integer> datas) {

        if (datas != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                // Each element passes through LText.getInt before it is compared with the int.
                int tmp = LText.getInt(datas.get(i));
                if (tmp == data) {
                    return i;
                }
            }
            return Math.min(defaultIndex, size-1);
        }
        return Math.min(defaultIndex, -1);
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            // Confirmed values are looked up by wheel position in the same lists the adapters
            // show.
            if (listener != null) {
                int startHour = LList.getElement(hourOptions, startHourWheel.getCurrentItem());
                int startMinute = LList.getElement(minuteOptions, startMinuteWheel.getCurrentItem());
                int endHour = LList.getElement(hourOptions, endHourWheel.getCurrentItem());
                int endMinute = LList.getElement(minuteOptions, endMinuteWheel.getCurrentItem());

                PartTimePeriod period = new PartTimePeriod();
                // A new PartTimePeriod is built on every confirm from the four chosen values.
                period.setPeriod(startHour, startMinute, endHour, endMinute);
                boolean last = listener.onTimePeriodSelected(period);
                if (last) {
                    dismiss();
                }
            } else {
                // With no listener to accept or reject the period, confirm just closes the dialog.
                dismiss();
            }
        }
    }

    private static class HourMinuteAdapter extends AbstractWheelTextAdapter {

        private List<Integer> opts;

        protected HourMinuteAdapter(Context context, List<Integer> opts) {
            super(context, R.layout.item_single_column, 0);
            this.opts = opts;
            setItemTextResource(R.id.tv_item_name);
        }

        /**
         * Delegates unchanged; the row text comes from getItemText.
         */
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(opts);
        }

        @Override
        protected CharSequence getItemText(int index) {
            Integer i = LList.getElement(opts, index);
            return formatTwoDigits(i);
        }

        /** 不足两位时前面补0 */
        public static String formatTwoDigits(int integer) {
            // Single digits get a leading zero, so 7 shows as "07" while 15 stays "15".
            if (integer < 10) {
                return "0" + integer;
            }
            return String.valueOf(integer);
        }
    }

}
