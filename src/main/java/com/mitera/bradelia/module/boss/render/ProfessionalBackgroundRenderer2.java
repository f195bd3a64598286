/*
 * Renders the professional-background section for the boss info page and asks a BossHomeView
 * listener about owner and preview state. The section shows a title and a plus icon. The add
 * control is allowed only for the owner outside preview mode, and it calls
 * editProfessionalBackground with null. Each row shows the company, the position, a date range and
 * a description capped at eight lines; tapping the description lifts the cap. Tapping a row opens
 * that entry for editing, but only under the same owner-and-not-preview check that isAddAllowed
 * uses.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;

public class ProfessionalBackgroundRenderer2 extends AbsBossInfoRenderer {
    @Override
    protected void onMoreClick(SubItemsModel data) {
        // Tapping the add control (shown only when canAddItem allows it) creates a new entry,
        // passing null as the item to edit.
        onAddItem((ProfessionalBackgroundItemModel) data);
    }

    @Override
    protected boolean canAddItem(SubItemsModel data) {
        // The cast model is passed along but never read, so the result depends only on the
        // listener's state. For example, an owner in preview mode gets false.
        return isAddAllowed((ProfessionalBackgroundItemModel) data);

    }

    @Override
    protected SubListAdapter createSubAdapter(SubItemsModel data) {
        return createSubListAdapter((ProfessionalBackgroundItemModel) data);
    }

    @Override
    protected String getTitle() {
        return getRendererContext().getString(R.string.string_boss_professional_background);
    }

    @Override
    protected int getMoreIconResId() {
        return R.drawable.plus;
    }

    /**
     * Protected so a subclass can change when adding is allowed. canAddItem goes through this
     * method.
     */
    protected boolean isAddAllowed(ProfessionalBackgroundItemModel data) {
        return !getListener().isPreviewMode() && getListener().isOwner();
    }

    protected void onAddItem(ProfessionalBackgroundItemModel data) {
        // The null argument, cast to pick the sub-item overload, asks the listener to edit a new
        // entry instead of an existing one.
        getListener().editProfessionalBackground((ProfessionalBackgroundItemModel.PBSubItemModel) null);
    }

    @Override
    public boolean accepts(ListItemModel object) {
        return object instanceof ProfessionalBackgroundItemModel;
    }

    protected SubListAdapter createSubListAdapter(ProfessionalBackgroundItemModel data) {
        // The adapter gets the renderer's context, while each row renderer is created with the
        // adapter's context and shares this renderer's listener.
        return new SubListAdapter(data.getSubItemModels(), getRendererContext()) {
            @Override
            protected ItemBinder getDefaultItem() {
                return new PBSubRenderer(getAdapterContext(), ProfessionalBackgroundRenderer2.this.getListener());
            }
        };
    }

    /**
     * Both context and listener passed to the base are null.
     */
    protected ProfessionalBackgroundRenderer2() {
        super(null, null);
    }

    /**
     * Static, so the row renderer gets its BossHomeView only through its constructor and not from
     * the outer instance.
     */
    private static class PBSubRenderer extends BossInfoItemRenderer {

        public PBSubRenderer(Context context, BossHomeView listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public AbsBossInfoHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
            return new H(inflate(R.layout.item_boss_professional_bg, parent, false));
        }

        @Override
        public boolean accepts(ListItemModel object) {
            return object instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
        }

        private class H extends AbsBossInfoHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
            private final MTextView companyNameView;
            private final MTextView positionView;
            private final MTextView workingTimeView;
            private final MTextView jobContentView;

            public H(View itemView) {
                super(itemView);
                companyNameView = itemView.findViewById(R.id.companyNameText);
                positionView = itemView.findViewById(R.id.positionText);
                workingTimeView = itemView.findViewById(R.id.workingTimeText);
                jobContentView = itemView.findViewById(R.id.jobContentText);
                // Tapping the description lifts the line cap by setting it to Integer.MAX_VALUE.
                // The next bind sets it back to eight, so the expansion doesn't survive recycling.
                jobContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobContentView.setMaxLines(Integer.MAX_VALUE);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                // A row opens for editing only for the owner outside preview mode, the same rule
                // isAddAllowed uses. Otherwise the tap does nothing.
                if (!PBSubRenderer.this.getListener().isPreviewMode() && PBSubRenderer.this.getListener().isOwner()) {
                    PBSubRenderer.this.getListener().editProfessionalBackground((ProfessionalBackgroundItemModel.PBSubItemModel) getData());
                }
            }

            @Override
            public void bind(ProfessionalBackgroundItemModel.PBSubItemModel data) {
                super.bind(data);
                companyNameView.setText(data.company);
                positionView.setText(data.positionName);
                workingTimeView.setText(LevelDataUtil.formatRange(LText.getInt(data.startDate), LText.getInt(data.endDate)));
                // The description is capped at eight lines on every bind, which also undoes any
                // earlier expansion of a reused holder.
                jobContentView.setTextWithMaxLines(data.workDescription, 8);
            }
        }
    }
}
