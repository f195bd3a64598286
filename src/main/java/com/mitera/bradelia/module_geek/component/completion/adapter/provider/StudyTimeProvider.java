package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectRangeEduEntity;

/**
 * 选择在校时间（年、月）
 */
public class StudyTimeProvider extends BaseItemAdapter<GeekCompletionSelectRangeEduEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_year_month;
    }

    @Override
    public int getViewType() {
        return 20;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionSelectRangeEduEntity entity, int position) {
        YearMonthBinder.bind(holder, entity.year, entity.month, 50, entity.listener);
    }
}
