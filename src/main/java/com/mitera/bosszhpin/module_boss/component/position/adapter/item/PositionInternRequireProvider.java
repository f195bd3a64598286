/*
 * Binds the internship-requirement row into the shared ItemView with a hint asking for the
 * requirements. Content is written only when requireMinusInternMonth and requireMinusDayOfWeek are
 * both positive, and taps go to the entity's listener as item type 9.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionInternRequireEntity;

public class PositionInternRequireProvider extends PositionBaseAdapter<PositionInternRequireEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public int getItemType() {
        return 9;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionInternRequireEntity entity, int position) {
        ItemView view = (ItemView) holder.itemView;
        view.setTitle("");
        view.setHint("请填写实习要求");

        // Both values must be above zero. For example, requireMinusInternMonth 3 with
        // requireMinusDayOfWeek 0 fails the check, and no content is written on this bind.
        if (entity.requireMinusInternMonth > 0 && entity.requireMinusDayOfWeek > 0) {
            view.setContent(StringUtils2.format("",
                    new String[] {}));
        }

        view.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(9);
            }
        });
    }

}
