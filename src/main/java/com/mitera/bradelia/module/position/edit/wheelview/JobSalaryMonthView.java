/*
 * Shows a bottom dialog with three wheels (low salary and high salary in K, plus the number of
 * paid months) and reports the three chosen values. The low wheel lists every value produced by
 * the LevelSalary bands. The high wheel lists only values derived from the band that holds the
 * current low value, and it is rebuilt whenever the low wheel changes. onClick reads all three
 * lists by the wheels' current rows, so the lists must match what is on screen.
 */
package com.mitera.bradelia.module.position.edit.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.wheel.WheelView;
import com.lordera.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for the monthly salary range (unit: K) and the number of salary months (12~24).
 */
public class JobSalaryMonthView implements View.OnClickListener {
    private Context context;
    private SalaryCallback callback;
    private WheelView lowWheel, highWheel, unitWheel;
    private BottomViewDialog dialog;
    /**
     * Shared with the wheel adapters; findLowIndex and findHighIndex clear and refill these lists
     * in place.
     */
    private List<Integer> lowSalaries = new ArrayList<>(), highSalaries = new ArrayList<>();
    private int lowIndex, highIndex, unitIndex;
    /**
     * Filled once with 12 to 24 by getMonthList and kept for later calls to show.
     */
    private final List<Integer> monthList = new ArrayList<>();

    public JobSalaryMonthView(Context context) {
        this.context = context;
    }

    public void setCallback(SalaryCallback callback) {
        this.callback = callback;
    }

    public void show(boolean hasInternship, int salaryLow, int salaryHigh, int salaryUnit) {
        // Non-positive values mean unset: internships default to 4-6K and other posts to 10-11K.
        if (salaryLow <= 0) salaryLow = hasInternship ? 4 : 10;
        if (salaryHigh <= 0) salaryHigh = hasInternship ? 6 : 11;
        lowIndex = findLowIndex(salaryLow);
        // findLowIndex must run first because it fills lowSalaries. The high range is then built
        // from the low value actually selected, not from salaryLow. Example: salaryLow 33 selects
        // 30, so the high options come from the 11-30 band.
        int low = lowSalaries.get(lowIndex);
        highIndex = findHighIndex(low, salaryHigh);
        unitIndex = findMonthIndex(salaryUnit);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wheel_salary_month, null);
        lowWheel = contentView.findViewById(R.id.wv_wheel_first);
        highWheel = contentView.findViewById(R.id.wv_wheel_second);
        unitWheel = contentView.findViewById(R.id.wv_wheel_third);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText("请选择月薪(单位:千元)");
        setupWheel(lowWheel, lowIndex, lowSalaries, "K");
        setupWheel(highWheel, highIndex, highSalaries, "K");
        setupWheel(unitWheel, unitIndex, monthList, "月");
        bindWheelListeners();
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void bindWheelListeners() {
        lowWheel.addChangingListener(this::onLowWheelChanged);
        // The high and month wheels get listeners that do nothing; only moving the low wheel
        // changes another wheel.
        highWheel.addChangingListener(JobSalaryMonthView::ignoreWheelChange);
        unitWheel.addChangingListener(JobSalaryMonthView::clearWheel);
    }

    /**
     * Ignores oldValue and newValue and rereads the low wheel's current row instead.
     */
    private void onLowWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int low = LList.getElement(lowSalaries, lowWheel.getCurrentItem());
        // rebuild the high salary list for the new low value and reset its selection
        findHighIndex(low, 0);
        // A fresh adapter is set because highSalaries was refilled in place. With high 0 the
        // search matches nothing and yields row 0, which is the row selected here.
        updateHighWheel(0);
    }

    /**
     * Applies the common wheel look, binds a new adapter over list with the unit appended to each
     * row's text, and then selects index.
     */
    private void setupWheel(WheelView wheel, int index, List<Integer> list, String unit) {
        wheel.setVisibleItems(5);
        wheel.setWheelBackground(R.drawable.bg_wheel_holo);
        wheel.setWheelForeground(R.drawable.bg_wes_wheel_val_holo);
        wheel.setShadowColor(0xaaFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        wheel.setDrawShadows(true);
        wheel.setViewAdapter(new SalaryWheelAdapter(context, list, unit));
        wheel.setCurrentItem(index);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissDialog();
        } else if (id == R.id.tv_confirm) {
            dismissDialog();
            if (callback != null) {
                // Rows map directly into the lists, so lowSalaries and highSalaries must still
                // hold what the wheels display.
                int low = lowSalaries.get(lowWheel.getCurrentItem());
                int high = highSalaries.get(highWheel.getCurrentItem());
                int unit = getMonthList().get(unitWheel.getCurrentItem());
                callback.onSalarySelected(low, high, unit);
            }
        }
    }

    public interface SalaryCallback {
        void onSalarySelected(int salaryLow, int salaryHigh, int salaryUnit);
    }

    /**
     * Rebuilds lowSalaries from every band in declaration order: 1-10 and 11-30 in steps of 1,
     * 35-95 in steps of 5, and 100-250 in steps of 10, giving 59 values. It then scans from the
     * end for the largest value not above low; a low below 1 gives row 0.
     */
    private int findLowIndex(int low) {
        lowSalaries.clear();
        for (LevelSalary levelSalary : LevelSalary.values()) {
            List<Integer> part = levelSalary.generateLowSalary();
            lowSalaries.addAll(part);
        }
        int index = lowSalaries.size() - 1;
        while (index >= 0) {
            if (low >= lowSalaries.get(index)) {
                break;
            }
            index--;
        }
        if (index < 0) index = 0;
        return index;
    }

    /**
     * Fills highSalaries from the first band whose range contains low, then returns the row of the
     * largest value not above high, or 0. Example: low 10 (LEVEL_LOW) gives 11-15, and high 11
     * returns row 0. A low outside every band leaves the list empty and returns 0.
     */
    private int findHighIndex(int low, int high) {
        highSalaries.clear();
        for (LevelSalary levelSalary : LevelSalary.values()) {
            if (levelSalary.contains(low)) {
                List<Integer> part = levelSalary.generateHighSalary(low);
                highSalaries.addAll(part);
                break;
            }
        }
        int index = highSalaries.size() - 1;
        while (index >= 0) {
            if (high >= highSalaries.get(index)) {
                break;
            }
            index--;
        }
        if (index < 0) index = 0;
        return index;
    }

    /**
     * An unknown month count, such as 0, selects row 0, which is 12.
     */
    private int findMonthIndex(int month) {
        final List<Integer> tmp = getMonthList();
        for (int i = 0; i < tmp.size(); i++) {
            if (month == tmp.get(i)) {
                return i;
            }
        }
        return 0;
    }

    private List<Integer> getMonthList() {
        // Filled only while empty, so repeated calls do not append duplicates.
        if (LList.isEmpty(monthList)) {
            for (int i = 0; i < 13; i++) {
                monthList.add(i + 12);
            }
        }
        return monthList;
    }

    private void updateHighWheel(int index) {
        SalaryWheelAdapter adapter = new SalaryWheelAdapter(context, highSalaries, "K");
        highWheel.setViewAdapter(adapter);
        highWheel.setCurrentItem(index);
    }

    /**
     * Draws each value followed by the suffix; e.g. 15 with "K" gives 15K and 13 with the month
     * suffix gives 13 followed by that suffix.
     */
    private static class SalaryWheelAdapter extends AbstractWheelTextAdapter {
        private List<Integer> values;
        private final String unitSuffix;         // 单位（如 K、月）

        protected SalaryWheelAdapter(Context context, List<Integer> salaryList, String unit) {
            super(context, R.layout.item_single_column, 0);
            values = salaryList;
            unitSuffix = unit;
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return LList.getCount(values);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return LList.getElement(values, index).intValue() + unitSuffix;
        }
    }

    private static void ignoreWheelChange(WheelView wheel, int oldValue, int newValue) { }

    private static void clearWheel(WheelView wheel, int oldValue, int newValue) { }

    private interface HighSalaryGenerator {
        List<Integer> generateHighSalary(int low);
    }

    /**
     * Each band defines a run of low values (start to end by step) and a generator for the high
     * values allowed above a low value in that band.
     */
    private enum LevelSalary {
        /**
         * Always the next five integers; e.g. low 4 gives 5, 6, 7, 8, 9.
         */
        LEVEL_LOW(1, 10, 1, low -> {
            List<Integer> mask = new ArrayList<>();
            for (int m = low + 1; m <= low + 5; m++) {
                mask.add(m);
            }
            return mask;
        }),
        /**
         * Adds 1 while below 30 and then 5, stopping once past double the low. Example: low 11
         * gives 12 to 22, and low 30 gives 35 to 60 in steps of 5.
         */
        LEVEL_MIDDLE(11, 30, 1, low -> {
            List<Integer> mask = new ArrayList<>();
            int m = low;
            do {
                if (m < 30) {
                    m += 1;
                } else {
                    m += 5;
                }
                if (m > low * 2) {
                    break;
                }
                mask.add(m);
            } while (true);
            return mask;
        }),
        /**
         * Adds 5 while below 100 and then 10, stopping once past low + 30. Example: low 35 gives
         * 40 to 65, and low 95 gives 100, 110, 120.
         */
        LEVEL_HIGH(35, 95, 5, low -> {
            List<Integer> mask = new ArrayList<>();
            int m = low;
            do {
                if (m < 100) {
                    m += 5;
                } else {
                    m += 10;
                }
                if (m > low + 30) {
                    break;
                }
                mask.add(m);
            } while (true);
            return mask;
        }),
        /**
         * Adds 10, stopping once past 260 or past double the low. Example: low 100 gives 110 to
         * 200, and low 250 gives only 260.
         */
        LEVEL_SUPER(100, 250, 10, low -> {
            List<Integer> mask = new ArrayList<>();
            int step = 10;
            int m = low;
            do {
                m += step;
                if (m > 260) {
                    break;
                }
                if (m > low * 2) {
                    break;
                }
                mask.add(m);
            } while (true);
            return mask;
        });

        private int start, end, step;
        private HighSalaryGenerator highSalaryList;

        LevelSalary(int min, int max, int s, HighSalaryGenerator numbers) {
            this.start = min;
            this.end = max;
            this.step = s;
            this.highSalaryList = numbers;
        }

        /**
         * Inclusive range check used to pick the band for a low value.
         */
        public boolean contains(int i) {
            return this.start <= i && i <= end;
        }

        /**
         * end is included only when it lies on the step from start, which holds for all four
         * bands.
         */
        public List<Integer> generateLowSalary() {
            List<Integer> mask = new ArrayList<>();
            int low = start;
            while (low <= end) {
                mask.add(low);
                low += step;
            }
            return mask;
        }

        public List<Integer> generateHighSalary(int low) {
            return highSalaryList.generateHighSalary(low);
        }
    }
}
