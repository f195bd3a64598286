/*
 * Binds the company row of the position form from a PositionProxyCompanyEntity. It shows brandName
 * when set, passes isEditable to setItemEnable, and forwards taps to entity.listener with code 11,
 * the value getItemType also returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionProxyCompanyEntity;

public class CompanyNameProvider extends PositionBaseAdapter<PositionProxyCompanyEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionProxyCompanyEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("公司");
        itemView.setHint("请填写职位所属公司");
        // A null brandName skips setContent, so nothing is written into the content for this bind.
        if (entity.brandName != null) {
            itemView.setContent(entity.brandName);
        }
        itemView.setItemEnable(entity.isEditable);
        if (!entity.isEditable) {
            itemView.setOnClickListener(null);
        }
        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap is ignored when the entity has no listener. The listener is looked up per
                // tap, and the code 11 tells the shared listener which row was tapped.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(11);
            }
        });
    }

    @Override
    public int getItemType() {
        // Same number as the click code above, so the row type and the tap code name the same
        // field.
        return 11;
    }
}
