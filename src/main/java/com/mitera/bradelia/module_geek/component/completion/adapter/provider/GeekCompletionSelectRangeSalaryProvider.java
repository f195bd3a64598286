/*
 * Binds the expected-salary row as two NumberPickers, low and high, each from 1 to 100. One shared
 * listener keeps the high wheel's minimum equal to the low value and reports the pair on every
 * change. Nothing is reported at bind time, so the page hears of a salary only after the user
 * turns a wheel.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeSalaryEntity;

/**
 * 期望薪资（K）：最低、最高两列，最高不低于最低；任一列变化以 (最低, 最高) 回调 onWheelChanged
 */
public class GeekCompletionSelectRangeSalaryProvider extends BaseItemAdapter<GeekCompletionSelectRangeSalaryEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_salary;
    }

    @Override
    public int getViewType() {
        return 61;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectRangeSalaryEntity entity, int position) {
        final NumberPicker lowPicker = holder.getView(R.id.np_low);
        final NumberPicker highPicker = holder.getView(R.id.np_high);
        lowPicker.setMinValue(1);
        lowPicker.setMaxValue(100);
        // A stored low of 0 or less starts the wheel at 1.
        lowPicker.setValue(entity.lowSalary > 0 ? entity.lowSalary : 1);
        // The high wheel's minimum is set from the low wheel's value, so high cannot be chosen
        // below low.
        highPicker.setMinValue(lowPicker.getValue());
        highPicker.setMaxValue(100);
        // For example, a stored low of 8 with high of 5 starts the high wheel at 8, and a stored
        // high of 0 also starts it at the low value.
        highPicker.setValue(Math.max(entity.highSalary, lowPicker.getValue()));
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The minimum is reset before the values are read. When low moves above high, the
                // reported high then already reflects the raised minimum.
                highPicker.setMinValue(lowPicker.getValue());
                if (entity.listener != null) {
                    entity.listener.onWheelChanged(lowPicker.getValue(), highPicker.getValue());
                }
            }
        };
        // Both wheels share one listener, so each callback carries the full (low, high) pair, not
        // just the wheel that moved.
        lowPicker.setOnValueChangedListener(changeListener);
        highPicker.setOnValueChangedListener(changeListener);
    }
}
