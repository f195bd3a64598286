/*
 * Binds the optional bonus and performance-pay row. It sets the title and hint, takes its content
 * straight from entity.payForPerformance, and reports taps to entity.listener with code 7.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionPayPerformanceEntity;

public class PayPerformanceProvider extends PositionBaseAdapter<PositionPayPerformanceEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionPayPerformanceEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("奖金绩效");
        itemView.setHint("选填");
        // setContent is called unconditionally, so payForPerformance is passed through as it is,
        // with no null check here.
        itemView.setContent(entity.payForPerformance);

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is looked up at tap time, so one attached to the entity after
                // binding still applies; without one the tap is dropped.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(7);
            }
        });
    }

    @Override
    public int getItemType() {
        // Equal to the click code 7 above, so the row type and the tap code identify the same
        // field.
        return 7;
    }
}
