/*
 * Binds the anonymous-company row of the position form. It uses a single-line ItemView with a
 * fixed title and hint, shows entity.anonymousDesc when that is present, and reports taps to
 * entity.listener with code 22, the same value getItemType returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionProxyAnonymousEntity;

public class AnonymousCompanyProvider extends PositionBaseAdapter<PositionProxyAnonymousEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionProxyAnonymousEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("是否匿名公司");
        itemView.setHint("请选择");
        // With a null description, setContent is not called at all for this bind.
        if (entity.anonymousDesc != null) {
            itemView.setContent(entity.anonymousDesc);
        }
        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // entity.listener is read when the tap happens, not when the row is bound, so a
                // listener attached to the entity later still gets the click; while it is null the
                // tap does nothing.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(22);
            }
        });
    }

    @Override
    public int getItemType() {
        return 22;
    }
}
