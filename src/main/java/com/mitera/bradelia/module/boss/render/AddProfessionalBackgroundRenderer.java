/*
 * Renders the entry that starts adding a professional background to the boss profile.
 * createViewHolder inflates the add layout into a Holder, and canBind accepts only
 * AddProfessionalBackgroundItemModel items. A click on the holder first runs the superclass click
 * handling, then asks the renderer's listener to open the work-experience editor with no existing
 * entry, and finally sends an analytics event.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.AddProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;

public class AddProfessionalBackgroundRenderer extends AbsBossInfoRenderer2<AddProfessionalBackgroundItemModel, AbsBossInfoHolder<AddProfessionalBackgroundItemModel>> {
    protected AddProfessionalBackgroundRenderer() {
        // Both constructor arguments are null, so getListener returns whatever listener the
        // superclass supplies on its own.
        super(null, null);
    }

    @Override
    public AbsBossInfoHolder<AddProfessionalBackgroundItemModel> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_add_professional_background, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof AddProfessionalBackgroundItemModel;
    }

    private class Holder extends AbsBossInfoHolder<AddProfessionalBackgroundItemModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);

            // The null is cast so that the PBSubItemModel overload of openEditWorkExp is chosen,
            // and passing no existing sub-item is what separates this add action from editing an
            // entry.
            AddProfessionalBackgroundRenderer.this.getListener().openEditWorkExp((ProfessionalBackgroundItemModel.PBSubItemModel) null);

            // 埋点
            AnalyticsTracker.create().setAction("boss-profile-plus")
                    .put("", "3")
                    .put("", "0").send();
        }
    }
}
