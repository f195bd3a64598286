/*
 * Builds the boss home page list by registering one renderer for each model type that the page can
 * show, all sharing one RendererListener that receives clicks and navigation requests. Section
 * renderers derived from AbsBossInfoRenderer inflate a common card with a title, a "more" button
 * and a nested RecyclerView, and each fills that nested list through its own SubListAdapter and
 * sub-item renderer. Hint and "add" renderers inflate single-purpose rows and forward their clicks
 * to the listener, several of them also sending an analytics event. Each holder is set up once in
 * its constructor and then filled again on every bind, so bind code resets any view state that an
 * earlier model may have left behind.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.decoration.EducationalBackgroundDecoration2;
import com.mitera.bradelia.module.boss.decoration.MediaDecoration;
import com.mitera.bradelia.module.boss.entity.AddBossTalentViewItemModel;
import com.mitera.bradelia.module.boss.entity.AddEducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.AddMyPersonalityTagItemModel;
import com.mitera.bradelia.module.boss.entity.AddProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.BossTalentViewItemModel;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.MyMediaItemModel;
import com.mitera.bradelia.module.boss.entity.NoContentHintItemModel;
import com.mitera.bradelia.module.boss.entity.PartialContentHintItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.server.Labels;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossMediaBean;

public class BossHomePageAdapter extends RendererRecyclerViewAdapter {
    /**
     * Each renderer's canBind accepts a different model class, so every model in the list is
     * matched by its runtime type. The same listener instance is handed to every renderer, and
     * through them to every nested sub renderer.
     */
    public BossHomePageAdapter(List<ListItemModel> models, Context context, RendererListener listener) {
        super(models, context);
        addRenderer(new MyMediaRenderer(context, listener));
        addRenderer(new ProfessionalBackgroundRenderer(context, listener));
        addRenderer(new EducationalBackgroundRenderer(context, listener));
        addRenderer(new BossTalentViewRenderer(context, listener));
        addRenderer(new NoContentHintRenderer(context, listener));
        addRenderer(new PartialContentHintRenderer(context, listener));
        addRenderer(new AddMyPersonalityTagRenderer(context, listener));
        addRenderer(new AddProfessionalBackgroundRenderer(context, listener));
        addRenderer(new AddEducationalBackgroundRenderer(context, listener));
        addRenderer(new AddBossTalentViewRenderer(context, listener));
    }

    /**
     * Common base that stores the listener and binds by passing the model to the holder's own
     * bind, so all per-type drawing lives in the holder classes.
     */
    private static abstract class BaseItemRenderer<M extends ListItemModel, VH extends AbsHolder<M>>
            extends ItemBinder<M, VH> {
        private final RendererListener listener;

        public BaseItemRenderer(Context c, RendererListener listener) {
            super(c);
            this.listener = listener;
        }

        @Override
        public void bindItem(M m, VH holder) {
            holder.bind(m);
        }

        public RendererListener getListener() {
            return listener;
        }
    }

    /**
     * Callbacks that the hosting screen supplies. Clicks on a section's "more" button or on an
     * "add" row pass null to onProfessionClick and onEducationClick, while clicks on an existing
     * entry pass that entry's sub-item model.
     */
    public interface RendererListener {
        void openUrl(String url);

        void onExpandMore(PartialContentHintItemModel subItemsModel);

        void onAddMediaClick();

        void previewMedia(ArrayList<ServerBossMediaBean> medias, int position);

        void onPersonalityTagClick(Labels label);

        void onProfessionClick(ProfessionalBackgroundItemModel.PBSubItemModel model);

        void onEducationClick(EducationalBackgroundItemModel.EBSubItemModel model);
    }

    /**
     * Media section: a horizontal strip of picture and video cards that opens the media editor
     * through onAddMediaClick and uses its own "more" icon instead of the default plus.
     */
    private static class MyMediaRenderer extends AbsBossInfoRenderer<MyMediaItemModel> {
        public MyMediaRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        protected String getTitle() {
            return getContext().getString(R.string.string_my_picture_or_video);
        }

        @Override
        protected void adjustItemRect(Rect rect, MyMediaItemModel model) {
            super.adjustItemRect(rect, model);

            if (LList.getCount(model.getSubItemModels()) == 1) {
                rect.right = rect.left;
            } else {
                rect.right = rect.left * 3;
            }
        }

        @Override
        protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new MediaDecoration();
        }

        @Override
        protected void onMoreClick(MyMediaItemModel model) {
            showMediaEditor(model);
        }

        protected void showMediaEditor(MyMediaItemModel model) {
            getListener().onAddMediaClick();
        }

        @Override
        protected int getMoreIconRes() {
            return R.drawable.bmore;
        }

        @Override
        protected SubListAdapter createSubAdapter(MyMediaItemModel model) {
            return createMediaSubAdapter(model);
        }

        protected SubListAdapter createMediaSubAdapter(MyMediaItemModel model) {
            return new SubListAdapter(model.getSubItemModels(), getContext()) {
                @Override
                protected ItemBinder createRenderer() {
                    return new PVSubRenderer(getContext(), getListener(), this);
                }
            };
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof MyMediaItemModel;
        }

        /**
         * Keeps a reference to its own sub adapter so each card can read the total item count for
         * its index label and collect the full media list when tapped.
         */
        private static class PVSubRenderer extends AbsBossInfoRenderer.BaseSubItemRenderer<ListItemModel> {
            private final SubListAdapter adapter;

            public PVSubRenderer(Context c, RendererListener listener, SubListAdapter adapter) {
                super(c, listener);
                this.adapter = adapter;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return createHolder(viewGroup);
            }

            public AbsHolder<MyMediaItemModel.MMSubItemModel> createHolder(ViewGroup parent) {
                return new MediaSubHolder(inflate(R.layout.item_my_media, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof MyMediaItemModel.MMSubItemModel;
            }

            private class MediaSubHolder extends AbsHolder<MyMediaItemModel.MMSubItemModel> {
                /**
                 * Reused across clicks: collectMedia clears it and fills it again, so the listener
                 * receives this same list instance each time.
                 */
                private final ArrayList<ServerBossMediaBean> previewList = new ArrayList<>();
                private final SimpleDraweeView coverView;
                private final ImageView playButton;
                private final MTextView indexText;
                private final MTextView descText;
                private final MTextView lengthText;
                private final MTextView viewCountText;

                public MediaSubHolder(View itemView) {
                    super(itemView);
                    playButton = itemView.findViewById(R.id.playButton);
                    coverView = itemView.findViewById(R.id.mediaCoverView);
                    viewCountText = itemView.findViewById(R.id.viewCountText);
                    descText = itemView.findViewById(R.id.mediaDescText);
                    lengthText = itemView.findViewById(R.id.lengthText);
                    indexText = itemView.findViewById(R.id.indexView);
                }

                /**
                 * Walks the sub adapter's current data in order and keeps only the entries that
                 * are ServerBossMediaBean instances. It is called on every click, so the list
                 * follows later setData calls.
                 */
                private void collectMedia() {
                    List<ListItemModel> models = adapter.getData();

                    previewList.clear();
                    for (ListItemModel model : models) {
                        if (model instanceof ServerBossMediaBean) {
                            previewList.add((ServerBossMediaBean) model);
                        }
                    }
                }

                @Override
                public void bind(MyMediaItemModel.MMSubItemModel model) {
                    super.bind(model);

                    // The view count string is parsed to a long before formatting; for example,
                    // "1200" becomes 1200 and is then passed to formatCount.
                    coverView.setImageURI(model.coverUrl);
                    viewCountText.setText(StringUtils2.formatCount(LText.getLong(model.viewCount)));
                    descText.setText(model.words, View.GONE);
                    // The index label is hidden when the strip holds a single card. Otherwise it
                    // is filled with position plus one and the total, so the second of three cards
                    // passes 2 and 3 to the indicator string.
                    indexText.setVisibility(adapter.getItemCount() == 1 ? View.GONE : View.VISIBLE);
                    indexText.setText(indexText.getResources().getString(R.string.string_indicator, getAdapterPosition() + 1, adapter.getItemCount()));

                    // The type arrives as a string and is compared with "1" and "2". Type 1
                    // darkens the cover, shows the play button and shows the duration, converted
                    // from seconds to milliseconds (for example, "75" becomes 75000). Type 2
                    // clears all three. A holder bound with any other type keeps the state set by
                    // its previous binding.
                    if (String.valueOf(1).equals(model.type)) {
                        coverView.setColorFilter(ContextCompat.getColor(coverView.getContext(), R.color.obscuration));
                        playButton.setVisibility(View.VISIBLE);
                        lengthText.setVisibility(View.VISIBLE);
                        lengthText.setText(DateUtil.formatHourMinuteSecond(LText.getLong(model.duration) * 1000));
                    } else if (String.valueOf(2).equals(model.type)) {
                        coverView.clearColorFilter();
                        playButton.setVisibility(View.GONE);
                        lengthText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The previewed position is the card's adapter position, sent together with
                    // the freshly collected media list.
                    super.onClick(v);

                    collectMedia();
                    getListener().previewMedia(previewList, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Professional background section: a vertical list of work entries whose "more" button opens
     * the profession editor with no entry selected.
     */
    private static class ProfessionalBackgroundRenderer extends AbsBossInfoRenderer<ProfessionalBackgroundItemModel> {
        public ProfessionalBackgroundRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        protected String getTitle() {
            return getContext().getString(R.string.string_boss_professional_background);
        }

        @Override
        protected void onMoreClick(ProfessionalBackgroundItemModel model) {
            showProfessionEditor(model);
        }

        protected void showProfessionEditor(ProfessionalBackgroundItemModel model) {
            // Passing null asks for a new entry, the same call the "add professional background"
            // row makes. This path also sends the "boss-profile-plus" event with "3" and "1",
            // where the add row sends "3" and "0".
            getListener().onProfessionClick(null);
            AnalyticsTracker.create().setAction("boss-profile-plus").put("", "3").put("", "1").send();
        }

        @Override
        protected SubListAdapter createSubAdapter(ProfessionalBackgroundItemModel model) {
            return createProfessionSubAdapter(model);
        }

        protected SubListAdapter createProfessionSubAdapter(ProfessionalBackgroundItemModel model) {
            return new SubListAdapter(model.getSubItemModels(), getContext()) {
                @Override
                protected ItemBinder createRenderer() {
                    return new PBSubRenderer(getContext(), getListener());
                }
            };
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof ProfessionalBackgroundItemModel;
        }

        /**
         * Renders one work entry: logo, company, position, date range and description. Tapping the
         * entry hands its own model back to the listener.
         */
        private static class PBSubRenderer extends AbsBossInfoRenderer.BaseSubItemRenderer<ListItemModel> {
            public PBSubRenderer(Context c, RendererListener listener) {
                super(c, listener);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return createHolder(viewGroup);
            }

            public AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> createHolder(ViewGroup parent) {
                return new ProfessionSubHolder(inflate(R.layout.item_boss_professional_background, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof ProfessionalBackgroundItemModel.PBSubItemModel;
            }

            private class ProfessionSubHolder extends AbsHolder<ProfessionalBackgroundItemModel.PBSubItemModel> {
                private final SimpleDraweeView logoView;
                private final MTextView companyText;
                private final MTextView positionText;
                private final MTextView periodText;
                private final MTextView contentText;

                public ProfessionSubHolder(View itemView) {
                    super(itemView);
                    logoView = itemView.findViewById(R.id.companyLogoImage);
                    companyText = itemView.findViewById(R.id.companyNameText);
                    positionText = itemView.findViewById(R.id.positionText);
                    periodText = itemView.findViewById(R.id.workingTimeText);
                    contentText = itemView.findViewById(R.id.jobContentText);
                }

                @Override
                public void bind(ProfessionalBackgroundItemModel.PBSubItemModel model) {
                    super.bind(model);

                    logoView.setImageURI(model.brandLogo);
                    companyText.setText(model.company);
                    positionText.setText(model.positionName);
                    // Start and end dates arrive as strings. They are parsed to ints and turned
                    // into one period string by LevelDataUtil.formatRange.
                    periodText.setText(LevelDataUtil.formatRange(LText.getInt(model.startDate), LText.getInt(model.endDate)));
                    contentText.setText(model.workDescription, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    // Passes the bound model so the listener can open this particular entry for
                    // editing.
                    getListener().onProfessionClick(getModel());
                }
            }
        }
    }

    /**
     * Education section: a vertical list of school entries with its own item decoration. Its
     * "more" button opens the education editor with no entry selected.
     */
    private static class EducationalBackgroundRenderer extends AbsBossInfoRenderer<EducationalBackgroundItemModel> {
        public EducationalBackgroundRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        protected String getTitle() {
            return getContext().getString(R.string.string_boss_educational_background);
        }

        @Override
        protected void onMoreClick(EducationalBackgroundItemModel model) {
            showEducationEditor(model);
        }

        protected void showEducationEditor(EducationalBackgroundItemModel model) {
            // Mirrors the profession path: null means no existing entry. The event carries "4" and
            // "1", where the add-education row sends "4" and "0".
            getListener().onEducationClick(null);
            AnalyticsTracker.create().setAction("boss-profile-plus").put("", "4").put("", "1").send();
        }

        @Override
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new EducationalBackgroundDecoration2();
        }

        @Override
        protected SubListAdapter createSubAdapter(EducationalBackgroundItemModel model) {
            return createEducationSubAdapter(model);
        }

        protected SubListAdapter createEducationSubAdapter(EducationalBackgroundItemModel model) {
            return new SubListAdapter(model.getSubItemModels(), getContext()) {
                @Override
                protected ItemBinder createRenderer() {
                    return new EBSubRenderer(getContext(), getListener());
                }
            };
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof EducationalBackgroundItemModel;
        }

        private static class EBSubRenderer extends AbsBossInfoRenderer.BaseSubItemRenderer<ListItemModel> {
            public EBSubRenderer(Context c, RendererListener listener) {
                super(c, listener);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return createHolder(viewGroup);
            }

            public AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> createHolder(ViewGroup parent) {
                return new EducationSubHolder(inflate(R.layout.item_boss_educational_background, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof EducationalBackgroundItemModel.EBSubItemModel;
            }

            /**
             * Shows school, degree and major joined with a middle dot, a year range built from the
             * parsed start and end values, and a description.
             */
            private class EducationSubHolder extends AbsHolder<EducationalBackgroundItemModel.EBSubItemModel> {
                private final MTextView schoolText;
                private final MTextView majorText;
                private final MTextView periodText;
                private final MTextView descText;

                public EducationSubHolder(View itemView) {
                    super(itemView);
                    schoolText = itemView.findViewById(R.id.universityNameText);
                    majorText = itemView.findViewById(R.id.majorText);
                    periodText = itemView.findViewById(R.id.learningTimeText);
                    descText = itemView.findViewById(R.id.eduDescText);
                }

                @Override
                public void bind(EducationalBackgroundItemModel.EBSubItemModel model) {
                    super.bind(model);

                    schoolText.setText(model.school);
                    majorText.setText(StringUtils2.join("·", model.degreeName, model.major));
                    periodText.setText(EducateExpUtil.formatYearRange(LText.getInt(model.startDate), LText.getInt(model.endDate)));
                    descText.setText(model.eduDesc, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    // Hands this entry's model to the listener, where the section's "more" button
                    // hands null.
                    getListener().onEducationClick(getModel());
                }
            }
        }
    }

    /**
     * Talent view section: a list of answered questions. Its "more" button opens the model's url,
     * and the button is enabled only when the model reports moreQuest above zero.
     */
    private static class BossTalentViewRenderer extends AbsBossInfoRenderer<BossTalentViewItemModel> {
        public BossTalentViewRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        protected String getTitle() {
            return getContext().getString(R.string.string_boss_talent_view);
        }

        @Override
        protected void onMoreClick(BossTalentViewItemModel model) {
            // Opens the section-level url and then sends the "boss-profile-plus" event with "5"
            // and "1". The "add talent view" row sends "5" and "0".
            getListener().openUrl(model.url);
            AnalyticsTracker.create().setAction("boss-profile-plus").put("", "5").put("", "1").send();
        }

        @Override
        protected boolean canShowMore(BossTalentViewItemModel model) {
            // A moreQuest of zero or below makes AbsBossInfoRenderer.Holder disable the button and
            // set it INVISIBLE, so it still takes up space in the header.
            return model.moreQuest > 0;
        }

        @Override
        protected SubListAdapter createSubAdapter(BossTalentViewItemModel model) {
            return new SubListAdapter(model.getSubItemModels(), getContext()) {
                @Override
                protected ItemBinder createRenderer() {
                    return new BTVSubRenderer(getContext(), getListener());
                }
            };
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BossTalentViewItemModel;
        }

        private static class BTVSubRenderer extends AbsBossInfoRenderer.BaseSubItemRenderer<ListItemModel> {
            public BTVSubRenderer(Context c, RendererListener listener) {
                super(c, listener);
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return createHolder(viewGroup);
            }

            public AbsHolder<BossTalentViewItemModel.BTVSubItemModel> createHolder(ViewGroup parent) {
                return new TalentSubHolder(inflate(R.layout.item_boss_talent_view, parent, false));
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof BossTalentViewItemModel.BTVSubItemModel;
            }

            /**
             * Shows one answered question: a divider above every card but the first, the question
             * title, a wrap-around row of answer tags and an optional note.
             */
            private class TalentSubHolder extends AbsHolder<BossTalentViewItemModel.BTVSubItemModel> {
                private final LayoutInflater inflater;
                private final View divider;
                private final MTextView titleText;
                private final FlexboxLayout labelsLayout;
                private final MTextView descText;

                public TalentSubHolder(View itemView) {
                    super(itemView);
                    // The inflater is created once per holder and reused for every tag view added
                    // during bind.
                    inflater = LayoutInflater.from(itemView.getContext());
                    divider = itemView.findViewById(R.id.divider);
                    titleText = itemView.findViewById(R.id.titleText);
                    labelsLayout = itemView.findViewById(R.id.labelsLayout);
                    descText = itemView.findViewById(R.id.descText);
                }

                @Override
                public void bind(BossTalentViewItemModel.BTVSubItemModel model) {
                    super.bind(model);

                    // Position 0 hides the divider, so dividers only ever appear between cards,
                    // never above the first.
                    divider.setVisibility(getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
                    titleText.setText(model.title);

                    // Holders are recycled, so the tags of any earlier answer are removed before
                    // the new ones are added.
                    labelsLayout.removeAllViews();
                    List<String> labels = model.answerOptList;

                    if (!LList.isEmpty(labels)) {
                        for (String label : labels) {
                            // Empty or null answer strings are skipped, so a list holding only
                            // blanks adds no tags.
                            if (TextUtils.isEmpty(label)) continue;

                            MTextView textView = (MTextView) inflater.inflate(R.layout.item_boss_talent_view_tag, labelsLayout, false);
                            textView.setText(label);
                            labelsLayout.addView(textView);
                        }
                    }

                    // The tag row is shown only if at least one tag was actually added. This
                    // covers a null list, an empty list and a list of only blank strings.
                    labelsLayout.setVisibility(labelsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                    descText.setText(model.answerNote, View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    // Opens the url carried by this question's model, not the section-level url.
                    getListener().openUrl(getModel().detailUrl);
                }
            }
        }
    }

    /**
     * Static placeholder row for a page with no content. Its holder adds no binding or click
     * handling of its own.
     */
    private static class NoContentHintRenderer extends BaseItemRenderer<NoContentHintItemModel, AbsHolder<NoContentHintItemModel>> {
        public NoContentHintRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<NoContentHintItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_no_content_hint, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof NoContentHintItemModel;
        }

        private static class Holder extends AbsHolder<NoContentHintItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

        }
    }

    /**
     * Row shown below partially loaded content. Its expand button asks the listener to load the
     * rest.
     */
    private static class PartialContentHintRenderer extends BaseItemRenderer<PartialContentHintItemModel, AbsHolder<PartialContentHintItemModel>> {
        public PartialContentHintRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<PartialContentHintItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_partial_content_hint, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof PartialContentHintItemModel;
        }

        private class Holder extends AbsHolder<PartialContentHintItemModel> {
            private final MTextView expandButton;

            public Holder(View itemView) {
                super(itemView);
                expandButton = itemView.findViewById(R.id.addMoreButton);
                // The holder itself is the expand button's click listener, which is why onClick
                // checks the clicked view's id.
                expandButton.setOnClickListener(this);
            }

            @Override
            public void bind(PartialContentHintItemModel model) {
                super.bind(model);

                // The model's showExpandButton flag controls the button on every bind, so a
                // recycled holder never keeps the previous model's visibility.
                expandButton.setVisibility(model.showExpandButton ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Only the expand button triggers expansion. The null check skips the callback and
                // the analytics event if no model has been bound yet.
                if (v.getId() == R.id.addMoreButton) {
                    PartialContentHintItemModel model = getModel();
                    if (model != null) {
                        getListener().onExpandMore(model);
                        AnalyticsTracker.create().setAction("boss-profile-plus-more").send();
                    }
                }
            }
        }
    }

    /**
     * Prompt row for adding a personality tag. Each click asks the listener to start with no label
     * selected and sends the "boss-profile-plus" event with "2" and "0".
     */
    private static class AddMyPersonalityTagRenderer extends BaseItemRenderer<AddMyPersonalityTagItemModel, AbsHolder<AddMyPersonalityTagItemModel>> {
        public AddMyPersonalityTagRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<AddMyPersonalityTagItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_add_my_personality_tag, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AddMyPersonalityTagItemModel;
        }

        private class Holder extends AbsHolder<AddMyPersonalityTagItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                getListener().onPersonalityTagClick(null);
                AnalyticsTracker.create().setAction("boss-profile-plus").put("", "2").put("", "0").send();
            }
        }
    }

    /**
     * Prompt row for adding a work entry. It makes the same null onProfessionClick call as the
     * section's "more" button, with "0" as the second analytics value.
     */
    private static class AddProfessionalBackgroundRenderer extends BaseItemRenderer<AddProfessionalBackgroundItemModel, AbsHolder<AddProfessionalBackgroundItemModel>> {
        public AddProfessionalBackgroundRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<AddProfessionalBackgroundItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_add_professional_background, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AddProfessionalBackgroundItemModel;
        }

        private class Holder extends AbsHolder<AddProfessionalBackgroundItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                getListener().onProfessionClick(null);
                AnalyticsTracker.create().setAction("boss-profile-plus").put("", "3").put("", "0").send();
            }
        }
    }

    /**
     * Prompt row for adding an education entry. It makes the same null onEducationClick call as
     * the section's "more" button, with "0" as the second analytics value.
     */
    private static class AddEducationalBackgroundRenderer extends BaseItemRenderer<AddEducationalBackgroundItemModel, AbsHolder<AddEducationalBackgroundItemModel>> {
        public AddEducationalBackgroundRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<AddEducationalBackgroundItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_add_educational_background, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AddEducationalBackgroundItemModel;
        }

        private class Holder extends AbsHolder<AddEducationalBackgroundItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                getListener().onEducationClick(null);
                AnalyticsTracker.create().setAction("boss-profile-plus").put("", "4").put("", "0").send();
            }
        }
    }

    /**
     * Prompt row for adding a talent view. It opens the url carried by its own model and sends "5"
     * and "0".
     */
    private static class AddBossTalentViewRenderer extends BaseItemRenderer<AddBossTalentViewItemModel, AbsHolder<AddBossTalentViewItemModel>> {
        public AddBossTalentViewRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<AddBossTalentViewItemModel> createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.item_add_boss_talent_view, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AddBossTalentViewItemModel;
        }

        private class Holder extends AbsHolder<AddBossTalentViewItemModel> {
            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Reads the url from the bound model at click time, so it follows whatever model
                // the holder was last bound with.
                getListener().openUrl(getModel().url);
                AnalyticsTracker.create().setAction("boss-profile-plus").put("", "5").put("", "0").send();
            }
        }
    }

    /**
     * Template for section cards. Subclasses supply the title, the more-click action and the sub
     * adapter, and may override hooks for padding, layout manager, decoration, snap helper, fixed
     * size, button visibility and icon. The base class reads the setup hooks once per holder in
     * Holder's constructor and the per-model hooks on every bind.
     */
    private static abstract class AbsBossInfoRenderer<M extends SubItemsModel> extends BaseItemRenderer<M, AbsHolder<M>> {
        public AbsBossInfoRenderer(Context c, RendererListener listener) {
            super(c, listener);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            return createHolder(viewGroup);
        }

        public AbsHolder<M> createHolder(ViewGroup parent) {
            return new Holder<>(inflate(R.layout.item_boss_info, parent, false), this);
        }

        protected abstract String getTitle();

        /**
         * Called on every bind with the list's current padding. Whatever the rect holds afterwards
         * is written back as the new padding.
         */
        protected void adjustItemRect(Rect rect, M model) {
            /* Don't adjust */
        }

        protected abstract void onMoreClick(M model);

        /**
         * Default is a vertical LinearLayoutManager. A new instance is returned on each call
         * because each holder's RecyclerView needs its own.
         */
        protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        /**
         * Null means no decoration. Holder calls this hook twice, once to test it and once to add
         * the result, so an override must return a usable decoration on each call.
         */
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return null;
        }

        /**
         * Defaults to true, so the "more" button is shown and enabled unless a subclass narrows
         * it, as the talent view section does.
         */
        protected boolean canShowMore(M model) {
            return true;
        }

        /**
         * Null means no snapping. A non-null helper is attached once, when the holder is created.
         */
        protected SnapHelper getSnapHelper() {
            return null;
        }

        protected abstract SubListAdapter createSubAdapter(M model);

        protected boolean hasFixedSize() {
            return false;
        }

        /** Returns 0 to use the default plus icon. */
        protected int getMoreIconRes() {
            return 0;
        }

        /**
         * Nested list adapter. Any extra renderers are registered first, and then the single
         * renderer returned by createRenderer.
         */
        protected abstract static class SubListAdapter extends RendererRecyclerViewAdapter {
            public SubListAdapter(List<? extends ListItemModel> models, Context context) {
                super(models, context);
                // A null or empty result registers no extra renderers.
                List<ItemBinder> renderers = getExtraRenderers();
                if (LList.getCount(renderers) > 0) {
                    for (ItemBinder renderer : renderers) {
                        addRenderer(renderer);
                    }
                }
                // This call runs during construction, so an override of createRenderer must not
                // depend on fields of its own subclass, which are not yet initialised at that
                // point.
                addRenderer(createRenderer());
            }

            protected List<ItemBinder> getExtraRenderers() {
                return null;
            }

            protected abstract ItemBinder createRenderer();
        }

        /**
         * Base for the renderers inside a section's nested list. Binding only hands the model to
         * the holder.
         */
        protected abstract static class BaseSubItemRenderer<M extends ListItemModel> extends BaseItemRenderer<M, AbsHolder<M>> {
            public BaseSubItemRenderer(Context c, RendererListener listener) {
                super(c, listener);
            }

            @Override
            public void bindItem(M m, AbsHolder<M> holder) {
                holder.bind(m);
            }
        }

        /**
         * One section card. The header button, icon, layout manager, decoration and snap helper
         * are set up once per holder, while the title, nested data, padding and button state are
         * applied on every bind.
         */
        private static class Holder<M extends SubItemsModel> extends AbsHolder<M> {
            private final AbsBossInfoRenderer<M> renderer;
            private final Rect rect = new Rect();
            private final MTextView titleText;
            private final ImageView moreButton;
            private final RecyclerView listView;

            public Holder(View itemView, AbsBossInfoRenderer<M> renderer) {
                super(itemView);
                this.renderer = renderer;
                titleText = itemView.findViewById(R.id.titleText);
                moreButton = itemView.findViewById(R.id.moreButton);
                // Reads the model at click time, so a recycled holder reports the model it
                // currently shows.
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renderer.onMoreClick(getModel());
                    }
                });

                // A result of 0 from getMoreIconRes selects the default plus drawable. Any other
                // value is used as the icon, as the media section does with its own drawable.
                int iconRes = renderer.getMoreIconRes();
                if (iconRes != 0) {
                    moreButton.setImageResource(iconRes);
                } else {
                    moreButton.setImageResource(R.drawable.plus);
                }

                listView = itemView.findViewById(R.id.infoListRecycler);
                listView.setLayoutManager(renderer.getLayoutManager());
                listView.setHasFixedSize(renderer.hasFixedSize());
                if (renderer.getItemDecoration() != null) {
                    listView.addItemDecoration(renderer.getItemDecoration());
                }
                // Nested scrolling is turned off on the inner list, so scroll gestures are not
                // passed on through the nested-scrolling mechanism.
                listView.setNestedScrollingEnabled(false);

                SnapHelper snapHelper = renderer.getSnapHelper();
                if (snapHelper != null) {
                    snapHelper.attachToRecyclerView(listView);
                }
            }

            @Override
            public void bind(M model) {
                super.bind(model);

                titleText.setText(renderer.getTitle());

                // The first bind creates the nested adapter from that model. Later binds reuse it:
                // setData swaps the list and notifyDataSetChanged redraws every row. A holder is
                // only ever bound to its renderer's model type, so the reused adapter always fits.
                SubListAdapter adapter = (SubListAdapter) listView.getAdapter();
                if (adapter == null) {
                    adapter = renderer.createSubAdapter(model);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(model.getSubItemModels());
                    adapter.notifyDataSetChanged();
                }

                // Padding is read again on each bind rather than cached, so a subclass that
                // derives one side from another, as the media section does, gets the same result
                // on every rebind.
                rect.set(listView.getPaddingLeft(),
                        listView.getPaddingTop(),
                        listView.getPaddingRight(),
                        listView.getPaddingBottom());

                renderer.adjustItemRect(rect, model);
                listView.setPadding(rect.left, rect.top, rect.right, rect.bottom);

                // Where showing more is not allowed, the button is both disabled and INVISIBLE
                // rather than GONE, so the title keeps its position.
                boolean canShowMore = renderer.canShowMore(model);
                moreButton.setEnabled(canShowMore);
                moreButton.setVisibility(canShowMore ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
