/*
 * Binds the job-description row. The shared ItemView shows the description cut to two lines, a
 * hint asking for duties, requirements and bonus points, and any description warning from
 * remindTextBean. A tap forwards item type 6 to the entity's listener.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionDescEntity;

public class PositionDescProvider extends PositionBaseAdapter<PositionDescEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionDescEntity entity, int position) {
        ItemView view = (ItemView) holder.itemView;
        view.setTitle("");
        view.setHint("介绍工作内容、职位要求、加分项");
        // Caps the shown text at two lines so a long description does not stretch the row.
        view.setContentMaxLines(2);
        view.setContent(entity.jobDesc);
        // This row reads the postDescription field of the remind bean, while the address row reads
        // its address field. With no bean, an empty string clears the message.
        view.setErrorMessage((entity.remindTextBean != null ? entity.remindTextBean.postDescription : ""));

        view.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(6);
            }
        });
    }

}
