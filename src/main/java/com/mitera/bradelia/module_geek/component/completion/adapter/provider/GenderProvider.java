/*
 * Binds the gender row using two fixed option views, coded 1 and 0. Each is highlighted when its
 * code equals the entity's gender and reports its code on tap.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectGenderEntity;

/**
 * 选择性别：1 男，0 女，选中项高亮，点击回调 onIntChanged
 */
public class GenderProvider extends BaseItemAdapter<GeekCompletionSelectGenderEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_gender;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectGenderEntity entity, int position) {
        // The codes are fixed per view: the male view always sends 1 and the female view sends 0.
        bindOption((TextView) holder.getView(R.id.tv_gender_male), 1, entity);
        bindOption((TextView) holder.getView(R.id.tv_gender_female), 0, entity);
    }

    private void bindOption(TextView option, final int gender, final GeekCompletionSelectGenderEntity entity) {
        // Only the background changes. A gender value other than 0 or 1 leaves both options
        // unselected.
        option.setBackgroundResource(entity.gender == gender ? R.drawable.geek_bg_completion_option_select : R.drawable.geek_bg_completion_option_unselect);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only reports the code. The highlight changes when the row is bound again
                // with the new gender, and a null listener makes taps do nothing.
                if (entity.listener != null) {
                    entity.listener.onIntChanged(gender);
                }
            }
        });
    }
}
