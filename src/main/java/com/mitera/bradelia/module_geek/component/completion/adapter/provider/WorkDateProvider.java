/*
 * Binds the work-start row by handing the entity's year, month and listener to YearMonthBinder
 * with a 50-year span.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeCareerEntity;

/**
 * 选择参加工作时间（年、月）
 */
public class WorkDateProvider extends BaseItemAdapter<GeekCompletionSelectRangeCareerEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_year_month;
    }

    @Override
    public int getViewType() {
        return 12;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionSelectRangeCareerEntity entity, int position) {
        // The year wheel spans the current year minus 50 up to the current year, and starts 25
        // years back when no year is stored.
        YearMonthBinder.bind(holder, entity.year, entity.month, 50, entity.listener);
    }
}
