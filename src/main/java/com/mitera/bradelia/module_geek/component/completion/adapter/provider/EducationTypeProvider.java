/*
 * Builds the education-type choice row. Each bind clears the container, inflates one option per
 * entry of two parallel arrays, and highlights the option whose code equals the entity's
 * educationType. A tap only reports the chosen code through onTypeSelected. The highlight moves
 * when the page binds the row again with the new value.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectEducationTypeEntity;
import com.mitera.bradelia.views.MTextView;

/**
 * 选择学历类型：1 全日制，2 非全日制（与 EduBean.eduType 相同）；点击回调 onTypeSelected
 */
public class EducationTypeProvider extends BaseItemAdapter<GeekCompletionSelectEducationTypeEntity, BaseViewHolder> {

    /**
     * TYPES and NAMES are read with the same index, so both must keep the same length and order,
     * with code 1 paired with the first name.
     */
    private static final int[] TYPES = {1, 2};
    private static final String[] NAMES = {"全日制", "非全日制"};

    @Override
    public int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_item_completion_select_work_status;
    }

    @Override
    public int getViewType() {
        return 17;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectEducationTypeEntity entity, int position) {
        LinearLayout llContent = holder.getView(GeekResourceIds.IdRes.ll_content);
        // Clearing first stops each rebind from adding a second set of options below the first.
        llContent.removeAllViews();
        for (int i = 0; i < TYPES.length; i++) {
            // The code is copied into a final local so that each click listener reports the code
            // of its own option.
            final int type = TYPES[i];
            View optionView = LayoutInflater.from(context).inflate(GeekResourceIds.LayoutRes.geek_item_completion_option_selector, null);
            MTextView tvOption = optionView.findViewById(GeekResourceIds.IdRes.tv_option);
            tvOption.setText(NAMES[i]);
            // For example, educationType 2 highlights the second option. A value in neither array,
            // such as 0, leaves both options unhighlighted.
            OptionStyle.apply(context, tvOption, entity.educationType == type);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null. In that case taps do nothing.
                    if (entity.listener != null) {
                        entity.listener.onTypeSelected(type);
                    }
                }
            });
            llContent.addView(optionView);
        }
    }
}
