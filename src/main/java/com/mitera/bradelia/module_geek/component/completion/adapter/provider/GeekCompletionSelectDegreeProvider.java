/*
 * Builds the degree choice row. Each bind clears the container, inflates one option per entry of
 * the entity's degreeList, and highlights the option whose code matches selectDegreeCode. A tap
 * only reports the code through onCodeSelected. The highlight follows when the row is bound again.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectDegreeEntity;
import com.mitera.bradelia.views.MTextView;

/**
 * 选择学历：每个学历一行，选中项高亮，点击回调 onCodeSelected
 */
public class GeekCompletionSelectDegreeProvider extends BaseItemAdapter<GeekCompletionSelectDegreeEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_item_completion_select_work_status;
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectDegreeEntity entity, int position) {
        LinearLayout llContent = holder.getView(GeekResourceIds.IdRes.ll_content);
        // Clearing first stops each rebind from adding the options a second time.
        llContent.removeAllViews();
        // Options appear in list order. An empty list leaves the row with no options, and a null
        // list throws NullPointerException here.
        for (final LevelBean degree : entity.degreeList) {
            View optionView = LayoutInflater.from(context).inflate(GeekResourceIds.LayoutRes.geek_item_completion_option_selector, null);
            MTextView tvOption = optionView.findViewById(GeekResourceIds.IdRes.tv_option);
            tvOption.setText(degree.name);
            // For example, if selectDegreeCode matches the second entry's code, only that option
            // gets the selected style. A code that matches no entry highlights none.
            OptionStyle.apply(context, tvOption, degree.code == entity.selectDegreeCode);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null. In that case taps do nothing.
                    if (entity.listener != null) {
                        entity.listener.onCodeSelected(degree.code);
                    }
                }
            });
            llContent.addView(optionView);
        }
    }
}
