/*
 * Renders the address row of the position form into the shared single-line ItemView layout,
 * showing entity.locationName under a hint asking for the exact work location, and reports taps
 * back through the entity's listener with this provider's own item type, 5.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionAddressEntity;

public class PositionAddressProvider extends PositionBaseAdapter<PositionAddressEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionAddressEntity entity, int position) {
        // The cast needs the root of boss_item_job_complete_single to be an ItemView; several
        // other rows here reuse that same layout and cast.
        ItemView view = (ItemView) holder.itemView;
        view.setTitle("");
        view.setHint("请填写精确的工作地点");
        view.setContent(entity.locationName);
        // The error text is written on every bind, falling back to an empty string when there is
        // no remindTextBean, so a reused holder does not keep an earlier row's message.
        view.setErrorMessage((entity.remindTextBean != null ? entity.remindTextBean.address : ""));

        view.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // A tap does nothing when no listener is attached to the entity.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(5);
            }
        });
    }

}
