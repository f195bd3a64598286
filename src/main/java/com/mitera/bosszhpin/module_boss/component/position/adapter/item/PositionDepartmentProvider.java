/*
 * Binds the department row into the shared ItemView layout. Title and hint are cleared, the
 * content shows the entity's department string, and a tap forwards item type 17 to the entity's
 * listener. The tap does nothing when no listener is set.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionDepartmentEntity;

public class PositionDepartmentProvider extends PositionBaseAdapter<PositionDepartmentEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public int getItemType() {
        return 17;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionDepartmentEntity entity, int position) {
        // The cast requires the layout root to be an ItemView; this is the same layout used by the
        // address, degree and description rows.
        ItemView view = (ItemView) holder.itemView;
        view.setTitle("");
        view.setHint("");
        view.setContent(entity.department);

        view.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(17);
            }
        });
    }

}
