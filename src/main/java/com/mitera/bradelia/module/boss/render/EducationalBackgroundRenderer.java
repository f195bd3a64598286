/*
 * Renders the educational background section of the boss home page on top of
 * AbsBossHomeEditInfoRenderer. It supplies the section title, the add-button text and the add
 * action. createSubListAdapter fills the sub-list with one EBSubRenderer card per EBSubItemModel.
 * Both the add action and a card tap go to BossHomePresenter.openEditEducation, with null from the
 * add action and the tapped card's model from a card. Each card shows the school, the degree and
 * major joined by a middle dot, and a year range built from startDate and endDate.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.presenter.BossHomePresenter;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.LText;

public class EducationalBackgroundRenderer extends AbsBossHomeEditInfoRenderer<EducationalBackgroundItemModel> {

    public EducationalBackgroundRenderer(Context context, BossHomePresenter listener) {
        super(context, listener);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.string_boss_educational_background);
    }

    @Override
    protected void onAddInfoClick() {
        // The null is cast so that the EBSubItemModel overload of openEditEducation is chosen,
        // which opens the editor with no existing entry.
        getListener().openEditEducation((EducationalBackgroundItemModel.EBSubItemModel) null);
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof EducationalBackgroundItemModel;
    }

    @Override
    protected SubListAdapter createSubListAdapter(EducationalBackgroundItemModel data) {
        return new SubListAdapter(data.getSubItemModels(), getContext()) {
            @Override
            protected ItemBinder getDefaultItem() {
                // Each card renderer receives the same presenter, so card taps and the add action
                // reach one listener.
                return new EBSubRenderer(getContext(),
                        EducationalBackgroundRenderer.this.getListener());
            }
        };
    }

    @Override
    protected String getAddButtonText() {
        return "";
    }

    private static class EBSubRenderer extends BossHomeItemRenderer<EducationalBackgroundItemModel.EBSubItemModel> {

        public EBSubRenderer(Context context, BossHomePresenter listener) {
            super(context, listener);
        }

        @Override
        public AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> createViewHolder(ViewGroup parent) {
            return new EducationalHolder(inflate(R.layout.item_boss_educational_background2, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel item) {
            return item instanceof EducationalBackgroundItemModel.EBSubItemModel;
        }

        /**
         * Looks up the three text views once when the holder is constructed and fills them on
         * every bind.
         */
        private class EducationalHolder extends AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> {
            private final MTextView schoolText;
            private final MTextView majorText;
            private final MTextView timeText;

            public EducationalHolder(View itemView) {
                super(itemView);

                schoolText = itemView.findViewById(R.id.universityNameText);
                majorText = itemView.findViewById(R.id.majorText);
                timeText = itemView.findViewById(R.id.learningTimeText);
            }

            @Override
            public void bind(EducationalBackgroundItemModel.EBSubItemModel data) {
                super.bind(data);

                schoolText.setText(data.school);

                // The degree comes first and the major second, so the joined text puts the degree
                // before the middle dot.
                String[] majorInfo = {data.degreeName, data.major};

                majorText.setText(StringUtils2.join("·", majorInfo));

                // startDate and endDate are strings, converted to integers with LText.getInt
                // before EducateExpUtil.formatYearRange builds the displayed range.
                timeText.setText(EducateExpUtil.formatYearRange(LText.getInt(data.startDate), LText.getInt(data.endDate)));
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The card's own model is passed, so the editor opens on this existing education
                // entry instead of a blank one.
                EBSubRenderer.this.getListener().openEditEducation(getModel());
            }
        }
    }
}
