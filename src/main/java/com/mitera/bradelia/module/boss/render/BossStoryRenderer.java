/*
 * Renders the boss story section. The inflated item_boss_story root view is cast to
 * BossHomepageTitleCoverView5, and bind hands the BossStoryItemModel's response to its
 * bindProfile. The holder class is public because the renderer names it as its holder type
 * parameter, and canBind accepts only BossStoryItemModel items.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.module.boss.entity.BossStoryItemModel;
import com.mitera.bradelia.module.boss.holder.BossHomepageTitleCoverView5;

public class BossStoryRenderer extends BaseRenderer<BossStoryItemModel, BossStoryRenderer.Holder, BossHomeView> {

    public BossStoryRenderer(Context context, BossHomeView listener) {
        super(context, listener);
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_boss_story, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof BossStoryItemModel;
    }

    public class Holder extends AbsHolder<BossStoryItemModel> {
        BossHomepageTitleCoverView5 coverView;

        public Holder(View itemView) {
            super(itemView);
            // The cast requires the layout's root element to be a BossHomepageTitleCoverView5; any
            // other root throws ClassCastException when the holder is created.
            coverView = (BossHomepageTitleCoverView5) itemView;
        }

        @Override
        public void bind(BossStoryItemModel data) {
            super.bind(data);
            coverView.bindProfile(data.response);
        }
    }

}
