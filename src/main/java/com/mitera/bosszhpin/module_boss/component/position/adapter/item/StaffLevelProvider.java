/*
 * Binds the position-rank row. It shows entity.showText and reports taps to entity.listener with
 * code 26, which is also the item type this provider returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionStaffLevelEntity;

public class StaffLevelProvider extends PositionBaseAdapter<PositionStaffLevelEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionStaffLevelEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("岗位职级");
        itemView.setHint("请选择");
        // showText is passed to setContent with no null check here.
        itemView.setContent(entity.showText);

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is read at tap time rather than at bind time, so one attached later
                // still receives the click; a null listener drops the tap.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(26);
            }
        });
    }

    @Override
    public int getItemType() {
        // Same number as the click code 26 above.
        return 26;
    }
}
