/*
 * Styles the step header above the form from entity.currentStep. Step 0 picks one set of
 * backgrounds for tv_dot_2 and v_bar, and any other step picks the alternate set. The text color
 * of tv_info_more is chosen by the same test. This row has no click handling.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionHeadStepEntity;

public class PositionHeadStepProvider extends PositionBaseAdapter<PositionHeadStepEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_head_step;
    }

    @Override
    public int getItemType() {
        return 20;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionHeadStepEntity entity, int position) {
        TextView tvInfoMore = holder.getView(ResourceIds.id.tv_info_more);
        TextView tvDot2 = holder.getView(ResourceIds.id.tv_dot_2);
        View vBar = holder.getView(ResourceIds.id.v_bar);

        // Step 0 is the selector here, while the footer and change-type rows test for step 1.
        boolean visible = entity.currentStep == 0;

        tvInfoMore.setTextColor(Color.parseColor(visible ? "" : ""));
        tvDot2.setBackgroundResource(visible ? ResourceIds.drawable.boss_bg_circle_9_b7e6e5 : ResourceIds.drawable.boss_bg_circle_9_ff37c2bc);
        vBar.setBackgroundResource(visible ? ResourceIds.drawable.boss_gradient_for_position : ResourceIds.drawable.boss_gradient_for_position_basic);
    }

}
