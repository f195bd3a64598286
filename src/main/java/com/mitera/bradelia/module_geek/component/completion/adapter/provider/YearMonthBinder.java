/*
 * Fills a two-wheel year and month row from a stored value or from defaults. It attaches one
 * listener that reports the (year, month) pair, and reports the defaults immediately when either
 * part is missing.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.WheelListener;

import java.util.Calendar;

/**
 * 年、月两列滚轮（出生日期、参加工作时间共用）：任一列变化都以 (年, 月) 回调 onWheelChanged
 */
class YearMonthBinder {

    /**
     * yearsBack sets how far back the year wheel reaches. The wheel never goes past the current
     * year.
     */
    static void bind(BaseViewHolder holder, int year, int month, int yearsBack, final WheelListener listener) {
        final NumberPicker yearPicker = holder.getView(R.id.np_year);
        final NumberPicker monthPicker = holder.getView(R.id.np_month);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(thisYear - yearsBack);
        yearPicker.setMaxValue(thisYear);
        // The default uses integer division: yearsBack 60 starts at the current year minus 30, and
        // 50 starts at minus 25.
        yearPicker.setValue(year > 0 ? year : thisYear - yearsBack / 2);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Month values run 1 to 12. A stored month of 0 or less shows January.
        monthPicker.setValue(month > 0 ? month : 1);
        // The listener reads both wheels, so the callback always gets a complete pair even though
        // only one wheel changed.
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onWheelChanged(yearPicker.getValue(), monthPicker.getValue());
                }
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        // 没有存过年月时，页面持有的就是滚轮显示的默认年月
        if ((year <= 0 || month <= 0) && listener != null) {
            // For example, a stored year with month 0 reports that year and 1. With nothing stored
            // and yearsBack 60, it reports the current year minus 30 and 1.
            listener.onWheelChanged(yearPicker.getValue(), monthPicker.getValue());
        }
    }
}
