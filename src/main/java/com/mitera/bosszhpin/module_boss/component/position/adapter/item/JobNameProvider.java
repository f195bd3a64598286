/*
 * Binds the job-name row. It shows entity.jobName and puts remindTextBean.jobName into the error
 * message. Enablement and click handling are decided from isEditable and
 * remindTextBean.origin_jobName. Taps go to entity.listener with code 1, the value getItemType
 * also returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionNameEntity;

public class JobNameProvider extends PositionBaseAdapter<PositionNameEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionNameEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("职位名称");
        itemView.setHint("请填写职位名称，如“销售专员”");
        itemView.setContent(entity.jobName);

        // Both default to empty, so a missing remindTextBean gives an empty error message and
        // takes the isEditable branch below.
        String origin_jobName = "";
        String jobName = "";
        if (entity.remindTextBean != null) {
            origin_jobName = entity.remindTextBean.origin_jobName;
            jobName = entity.remindTextBean.jobName;
        }
        itemView.setErrorMessage(jobName);
        // When origin_jobName is non-empty the row is enabled even if isEditable is false;
        // otherwise enablement follows isEditable. For example, isEditable false with
        // origin_jobName set gives an enabled row that still gets no click handler, because the
        // block after this one checks only isEditable.
        if (!TextUtils.isEmpty(origin_jobName)) {
            itemView.setItemEnable(true);
        } else {
            itemView.setItemEnable(entity.isEditable);
            if (!entity.isEditable) {
                itemView.setOnClickListener(null);
            }
        }

        // Only editable entries get a click handler. Clearing it otherwise keeps a recycled view
        // from holding the handler of an earlier bind.
        if (entity.isEditable) {
            itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (entity.listener == null) {
                        return;
                    }
                    entity.listener.onItemClick(1);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
