/*
 * Builds the identity choice row. Each bind clears the container, inflates one option per entry of
 * two parallel arrays, and highlights the option whose code equals the entity's identity. A tap
 * only reports the code through onIdentityPicked. The highlight moves when the page binds the row
 * again.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectIdentityEntity;
import com.mitera.bradelia.views.MTextView;

/**
 * 选择身份：0 职场人，3 在校生；选中项高亮，点击回调 onIdentityPicked
 */
public class IdentityProvider extends BaseItemAdapter<GeekCompletionSelectIdentityEntity, BaseViewHolder> {

    /**
     * IDENTITIES and NAMES are read with the same index, so both must keep the same length and
     * order, with code 0 paired with the first label.
     */
    private static final int[] IDENTITIES = {0, 3};
    private static final String[] NAMES = {"我是职场人", "我是在校生"};

    @Override
    public int getLayoutId() {
        return GeekResourceIds.LayoutRes.geek_item_completion_select_work_status;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectIdentityEntity entity, int position) {
        LinearLayout llContent = holder.getView(GeekResourceIds.IdRes.ll_content);
        // Clearing first stops each rebind from adding the options a second time.
        llContent.removeAllViews();
        for (int i = 0; i < IDENTITIES.length; i++) {
            // The code is copied into a final local so that each click listener reports its own
            // option's code.
            final int identity = IDENTITIES[i];
            View optionView = LayoutInflater.from(context).inflate(GeekResourceIds.LayoutRes.geek_item_completion_option_selector, null);
            MTextView tvOption = optionView.findViewById(GeekResourceIds.IdRes.tv_option);
            tvOption.setText(NAMES[i]);
            // For example, identity 3 highlights the second option. A value in neither array, such
            // as 1, leaves both options unselected.
            OptionStyle.apply(context, tvOption, entity.identity == identity);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null. In that case taps do nothing.
                    if (entity.listener != null) {
                        entity.listener.onIdentityPicked(identity);
                    }
                }
            });
            llContent.addView(optionView);
        }
    }
}
