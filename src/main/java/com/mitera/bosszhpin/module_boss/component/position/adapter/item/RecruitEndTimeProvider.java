/*
 * Binds the recruiting-deadline row. It shows entity.recruitEndTimeDesc, switches the arrow off,
 * and reports taps to entity.listener with code 16, the same value getItemType returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionRecruitEndEntity;

public class RecruitEndTimeProvider extends PositionBaseAdapter<PositionRecruitEndEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionRecruitEndEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("招聘截止时间");
        itemView.setHint("请选择招聘截止时间");
        // recruitEndTimeDesc goes to setContent without a null check, unlike the rows that skip
        // setContent when their text is missing.
        itemView.setContent(entity.recruitEndTimeDesc);
        // Each bind passes false here, so the arrow setting does not depend on the entity, while
        // the row stays tappable.
        itemView.setArrowVisibility(false);

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // No listener on the entity means the tap is ignored. The check runs per tap, not
                // at bind time.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(16);
            }
        });
    }

    @Override
    public int getItemType() {
        return 16;
    }
}
