/*
 * Binds the row built from jobPhoneSwitchCard, read from the entity's data. When that card is
 * absent the whole row is hidden and collapsed. Otherwise ItemView1 is filled with the card's
 * title, open state, tips, phone and icon. Taps go to the entity's listener with item type 10.
 * setItemVisible is the helper that shows or collapses the row.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView1;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionChangePhoneEntity;

import net.bradelia.api.bean.JobPhoneSwitchCardBean;

public class PositionChangePhoneProvider extends PositionBaseAdapter<PositionChangePhoneEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_change_phone;
    }

    @Override
    public int getItemType() {
        return 10;
    }

    @Override
    public void convert(BaseViewHolder holder, final PositionChangePhoneEntity entity, int position) {
        final ItemView1 itemView1 = holder.getView(ResourceIds.id.item_view1);

        // A null data object and a null card are handled alike: both give null here and lead to
        // the collapsed row.
        JobPhoneSwitchCardBean jobPhoneSwitchCard = entity.getData() == null ? null : entity.getData().jobPhoneSwitchCard;
        if (jobPhoneSwitchCard == null) {
            setItemVisible(holder.itemView, false);
            return;
        }

        // Showing the row again is needed because this holder may have been collapsed while bound
        // to an earlier entity that had no card.
        setItemVisible(holder.itemView, true);

        itemView1.setTitle(jobPhoneSwitchCard.title);
        itemView1.setItemStatus(jobPhoneSwitchCard.isOpen());
        itemView1.setBottomText(jobPhoneSwitchCard.tips);
        itemView1.setContent(jobPhoneSwitchCard.phone);
        itemView1.getIconView().setImageURI(jobPhoneSwitchCard.tagUrl);

        itemView1.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (entity.listener == null) {
                    return;
                }

                entity.listener.onItemClick(10);
            }
        });
    }

    /**
     * Hiding sets GONE and also shrinks the row to 0x0 so it takes no space in its parent; showing
     * restores WRAP_CONTENT height and MATCH_PARENT width. setLayoutParams then applies the
     * change. A null view is ignored.
     */
    private void setItemVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (visible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        view.setLayoutParams(params);
    }

}
