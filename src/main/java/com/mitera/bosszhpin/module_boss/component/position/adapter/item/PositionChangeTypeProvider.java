/*
 * Binds the row that offers changing the position type. The title text and the change button
 * depend on the entity's currentStep, and tapping the button sends item type 19 to the entity's
 * listener.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionChangeTypeEntity;

public class PositionChangeTypeProvider extends PositionBaseAdapter<PositionChangeTypeEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_change_type;
    }

    @Override
    public int getItemType() {
        return 19;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionChangeTypeEntity entity, int position) {
        TextView tvContentTitle = holder.getView(ResourceIds.id.tv_content_title);
        TextView tvContentChange = holder.getView(ResourceIds.id.tv_content_change);

        // visible is true only on step 1, which blanks the title and hides the change button; on
        // any other step the title and the button are both shown.
        boolean visible = entity.currentStep == 1;

        tvContentTitle.setText(visible ? "" : entity.title);
        tvContentChange.setVisibility(visible ? View.GONE : View.VISIBLE);
        // The listener is attached on every step, but a GONE view receives no touches, so it can
        // only fire while the button is shown.
        tvContentChange.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (entity.listener == null) {
                    return;
                }

                entity.listener.onItemClick(19);
            }
        });
    }

}
