/*
 * Binds the birthday row by handing the entity's year, month and listener to YearMonthBinder with
 * a 60-year span.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectBirthdayEntity;

/**
 * 选择出生年月
 */
public class BirthdayProvider extends BaseItemAdapter<GeekCompletionSelectBirthdayEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_year_month;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionSelectBirthdayEntity entity, int position) {
        // With 60, the year wheel covers the current year minus 60 up to the current year. If no
        // year is stored it starts 30 years back, because YearMonthBinder uses half the span as
        // the default.
        YearMonthBinder.bind(holder, entity.year, entity.month, 60, entity.wheelListener);
    }
}
