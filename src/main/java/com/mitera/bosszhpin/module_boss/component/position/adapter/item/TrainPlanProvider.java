/*
 * Binds the training-plan row. It shows entity.showText and reports taps to entity.listener with
 * code 27, which is also the item type this provider returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionTrainPlanEntity;

public class TrainPlanProvider extends PositionBaseAdapter<PositionTrainPlanEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionTrainPlanEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("培养计划");
        itemView.setHint("准确表达更能吸引牛人");
        // showText is handed to setContent without a null check here.
        itemView.setContent(entity.showText);

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checked on each tap, so a listener attached to the entity after binding is still
                // used; while it is null the tap does nothing.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(27);
            }
        });
    }

    @Override
    public int getItemType() {
        // Matches the click code 27 above, so the row type and the tap code identify the same
        // field.
        return 27;
    }
}
