/*
 * Supplies the professional-background section of the boss home edit page to its base renderer. It
 * provides the title, the add-button text and a sub-list adapter whose rows are drawn by
 * PBSubRenderer. The add button and row taps both go to the presenter's
 * editProfessionalBackground. The add button passes null to start a new entry, and a row tap
 * passes that row's model to edit it. Each row shows the company, the position, a working-time
 * range formatted from integer start and end dates, and the job description.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.presenter.BossHomePresenter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;

public class ProfessionalBackgroundRenderer extends AbsBossHomeEditInfoRenderer<ProfessionalBackgroundItemModel> {
    public ProfessionalBackgroundRenderer(Context context, BossHomePresenter listener) {
        super(context, listener);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.string_boss_professional_background);
    }

    @Override
    protected void onAddInfoClick() {
        // Casting null to PBSubItemModel selects the sub-item overload of
        // editProfessionalBackground. A null argument means no existing entry is passed, so the
        // presenter starts a new one.
        getListener().editProfessionalBackground((ProfessionalBackgroundItemModel.PBSubItemModel) null);
    }

    @Override
    public boolean canBind(ListItemModel object) {
        return object instanceof ProfessionalBackgroundItemModel;
    }

    @Override
    protected SubListAdapter createSubListAdapter(ProfessionalBackgroundItemModel data) {
        // The adapter lists data.getSubItemModels(). Each call to getDefaultItem returns a new
        // PBSubRenderer that shares this renderer's presenter.
        return new SubListAdapter(data.getSubItemModels(), getContext()) {
            @Override
            protected ItemBinder getDefaultItem() {
                return new PBSubRenderer(getContext(),
                        ProfessionalBackgroundRenderer.this.getListener());
            }
        };
    }

    @Override
    protected String getAddButtonText() {
        return "添加职业背景";
    }

    /**
     * As a static nested class it has no link to the outer renderer. The presenter reaches it
     * through its constructor instead.
     */
    private static class PBSubRenderer extends BossHomeItemRenderer {

        public PBSubRenderer(Context context, BossHomePresenter listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
            return new H(inflate(R.layout.item_boss_professional_bg, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel object) {
            return object instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
        }

        private class H extends AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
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
            }

            /**
             * A row tap passes the holder's current model to the presenter, so editing always
             * targets the item bound last.
             */
            @Override
            public void onClick(View v) {
                ((BossHomePresenter) PBSubRenderer.this.getListener())
                        .editProfessionalBackground(getModel());
            }

            @Override
            public void bind(ProfessionalBackgroundItemModel.PBSubItemModel data) {
                super.bind(data);
                companyNameView.setText(data.company);
                positionView.setText(data.positionName);
                // startDate and endDate are turned into ints by LText.getInt and then formatted as
                // one range by LevelDataUtil.formatRange.
                workingTimeView.setText(LevelDataUtil.formatRange(LText.getInt(data.startDate), LText.getInt(data.endDate)));
                jobContentView.setText(data.workDescription, View.GONE);
            }
        }
    }
}
