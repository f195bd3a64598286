/*
 * Renders the add-colleague row in the boss home list. canBind claims only AddColleagueItemModel,
 * the view comes from item_add_colleague, and a tap forwards to the BossHomeView listener's
 * onColleagueEdit without an existing colleague.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.AddColleagueItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.view.BossHomeView;

import net.bradelia.api.bean.ColleagueBean;

public class AddColleagueRenderer extends AbsBossInfoRenderer2 {
    public AddColleagueRenderer(Context context, BossHomeView listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createColleagueHolder(parent);
    }


    public AbsBossInfoHolder<AddColleagueItemModel> createColleagueHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_add_colleague, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel data) {
        return data instanceof AddColleagueItemModel;
    }

    /**
     * Non-static so it can reach the renderer's listener through AddColleagueRenderer.this.
     */
    private class Holder extends AbsBossInfoHolder<AddColleagueItemModel> {
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // super.onClick runs first. The null is typed as ColleagueBean, so the call binds to
            // the onColleagueEdit that takes that type.
            AddColleagueRenderer.this.getListener().onColleagueEdit((ColleagueBean) null);
        }
    }
}
