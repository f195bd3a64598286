/*
 * Binds the study-period row as two year wheels. Each bind fills them from the entity or from
 * defaults, and one shared listener reports the (start, end) pair on any change. If either year is
 * missing, it also reports the shown defaults right away.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEduEntity;

import java.util.Calendar;

/**
 * 选择在校时间：入学年份、毕业年份两列滚轮（实体的 year、month 分别是起、止年份，在校时间一步如此传入），
 * 任一列变化都以 (入学年, 毕业年) 回调 onWheelChanged
 */
public class StudyTimeProvider extends BaseItemAdapter<GeekCompletionSelectRangeEduEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_study_time;
    }

    @Override
    public int getViewType() {
        return 20;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectRangeEduEntity entity, int position) {
        final NumberPicker startPicker = holder.getView(R.id.np_start_year);
        final NumberPicker endPicker = holder.getView(R.id.np_end_year);
        // The current year is read on every bind, so the wheel ranges follow the device clock.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The start wheel covers the 50 years before the current year up to the current year, Y-50
        // to Y.
        startPicker.setMinValue(thisYear - 50);
        startPicker.setMaxValue(thisYear);
        // With no stored start year, the wheel starts at Y-4.
        startPicker.setValue(entity.year > 0 ? entity.year : thisYear - 4);
        // 在校生的毕业年份在将来
        endPicker.setMinValue(thisYear - 50);
        // The end wheel reaches Y+8. Nothing forces the end year to be at or after the start year.
        endPicker.setMaxValue(thisYear + 8);
        // With no stored end year, the wheel starts at Y.
        endPicker.setValue(entity.month > 0 ? entity.month : thisYear);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (entity.listener != null) {
                    entity.listener.onWheelChanged(startPicker.getValue(), endPicker.getValue());
                }
            }
        };
        // One shared listener means each callback reports both wheels, whichever one moved.
        startPicker.setOnValueChangedListener(changeListener);
        endPicker.setOnValueChangedListener(changeListener);
        // 没有存过年份时，页面持有的就是滚轮显示的默认年份
        if ((entity.year <= 0 || entity.month <= 0) && entity.listener != null) {
            // For example, with a stored start year but an end of 0, this reports the stored start
            // year and Y. The listener runs during binding, not after a user action.
            entity.listener.onWheelChanged(startPicker.getValue(), endPicker.getValue());
        }
    }
}
