/*
 * Binds the salary-range row. The content comes from salaryDesc, the error text from
 * remindTextBean.salary, and the arrow is switched off. Taps go to entity.listener with code 14,
 * the value getItemType also returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionSalaryEntity;

public class SalaryRangeProvider extends PositionBaseAdapter<PositionSalaryEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionSalaryEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("薪资范围");
        itemView.setHint("请选择合理的薪资范围");
        // Content comes from salaryDesc, but only when entity.job is non-null; otherwise
        // setContent is skipped for this bind.
        if (entity.job != null) {
            itemView.setContent(entity.salaryDesc);
        }
        // A missing remindTextBean becomes an empty string; otherwise its salary text is used as
        // the error message.
        itemView.setErrorMessage(entity.remindTextBean != null ? entity.remindTextBean.salary : "");
        itemView.setArrowVisibility(false);

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is read when tapped, not when bound; if it is null the tap does
                // nothing.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(14);
            }
        });
    }

    @Override
    public int getItemType() {
        return 14;
    }
}
