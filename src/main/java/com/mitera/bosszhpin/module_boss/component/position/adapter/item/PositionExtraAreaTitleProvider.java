/*
 * Supplies the extra-area title row as item type 24. convert binds no data, so the row shows only
 * what its boss_item_job_extra_area_title layout holds, and the entity passed in is never read.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionExtraAreaTitleEntity;

public class PositionExtraAreaTitleProvider extends PositionBaseAdapter<PositionExtraAreaTitleEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_extra_area_title;
    }

    @Override
    public int getItemType() {
        return 24;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionExtraAreaTitleEntity entity, int position) {

    }

}
