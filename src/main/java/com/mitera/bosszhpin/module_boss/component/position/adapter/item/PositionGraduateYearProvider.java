/*
 * Binds the graduation-year row. It shows entity.jobDataGraduate in the shared ItemView with a
 * hint asking for the graduation time and no arrow, and forwards taps as item type 15 to the
 * entity's listener.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionGraduateYearEntity;

public class PositionGraduateYearProvider extends PositionBaseAdapter<PositionGraduateYearEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public int getItemType() {
        return 15;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionGraduateYearEntity entity, int position) {
        ItemView view = (ItemView) holder.itemView;
        view.setTitle("");
        view.setHint("请选择毕业时间");
        view.setContent(entity.jobDataGraduate);
        // The arrow is hidden though the row stays clickable, as in the degree row.
        view.setArrowVisibility(false);

        view.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Without a listener on the entity the tap is ignored.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(15);
            }
        });
    }

}
