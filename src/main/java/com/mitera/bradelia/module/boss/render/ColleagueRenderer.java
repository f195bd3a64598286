/*
 * Builds the colleague section of a boss home page: a titled block whose horizontal sub-list shows
 * one card per ColleagueBean. The outer renderer derives the title, subtitle, icon and plus action
 * from BossHomeView state, namely preview mode, whether the viewer is the profile's own boss, and
 * whether colleagues exist. createSubListAdapter makes a CoSubRenderer bind each card. A card's
 * text, button and click result branch on colType, deleted and source, combined with the same
 * preview and own-boss check, so one bean can show an edit or delete action, or a link to another
 * boss's page.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity3;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.module.boss.entity.ColleagueItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.bean.ColleagueBean;

public class ColleagueRenderer extends AbsBossInfoRenderer<ColleagueItemModel> {

    public ColleagueRenderer(Context context, BossHomeView listener) {
        super(context, listener);
    }

    @Override
    protected boolean isDividerVisible() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.string_boss_colleague_title);
    }

    @Override
    protected String getSubtitle() {
        // The subtitle appears only outside preview, for the profile's own boss, and while no
        // colleague list exists; failing any of the three returns null. For example, the own boss
        // with no colleagues sees the subtitle, and the same boss sees none after adding one.
        return getHomeView().isPreviewMode() || !getHomeView().isCurrentBoss() || getHomeView().hasColleagueList() ? null : getContext().getString(R.string.string_boss_colleague_subtitle);
    }

    @Override
    protected String getIconUrl() {
        return getHomeView().getBrandLogo();
    }

    @Override
    protected boolean isMoreEnabled(ColleagueItemModel data) {
        // The plus action is offered only to the profile's own boss outside preview, which is the
        // same condition the cards use to allow editing.
        return !getHomeView().isPreviewMode() && getHomeView().isCurrentBoss();
    }

    @Override
    protected int getMoreIconResId() {
        return R.drawable.plus;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void onMoreClick(ColleagueItemModel data) {
        // The null is cast to select the ColleagueBean overload, which opens the colleague editor
        // without an existing colleague.
        getHomeView().openEditColleague((ColleagueBean) null);
    }

    @Override
    public boolean matches(ListItemModel item) {
        return item instanceof ColleagueItemModel;
    }

    @Override
    protected SubListAdapter createSubListAdapter(ColleagueItemModel data) {
        return new SubListAdapter(data.getSubItemModels(), getContext()) {
            @Override
            protected ItemBinder getDefaultItem() {
                // Each card renderer gets this renderer's home view, so the cards make their
                // decisions from the same page state as the section header.
                return new CoSubRenderer(getContext(), ColleagueRenderer.this.getHomeView());
            }
        };
    }

    /**
     * Binds one ColleagueBean into an item_boss_colleague card. Being static, it reaches the home
     * view only through the listener passed to its constructor.
     */
    private static class CoSubRenderer extends BossInfoItemRenderer<ColleagueBean> {

        public CoSubRenderer(Context context, BossHomeView listener) {
            super(context, listener);
        }

        @Override
        public AbsBossInfoHolder<ColleagueBean> createHolder(ViewGroup parent) {
            return new ColleagueHolder(inflate(R.layout.item_boss_colleague, parent, false));
        }

        @Override
        public boolean matches(ListItemModel item) {
            return item instanceof ColleagueBean;
        }

        private class ColleagueHolder extends AbsBossInfoHolder<ColleagueBean> {

            private final SimpleDraweeView avatarView;
            private final ImageView vipIcon;
            private final MTextView nameText;
            private final MTextView positionText;
            private final MButton addButton;
            private final MTextView descriptionText;
            private final MTextView leftQuote;
            private final MTextView rightQuote;

            public ColleagueHolder(View itemView) {
                super(itemView);
                avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
                vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
                nameText = (MTextView) itemView.findViewById(R.id.tv_name);
                positionText = (MTextView) itemView.findViewById(R.id.tv_position);
                addButton = (MButton) itemView.findViewById(R.id.btn_add);
                descriptionText = (MTextView) itemView.findViewById(R.id.tv_description);
                leftQuote = (MTextView) itemView.findViewById(R.id.tv_left_quote);
                rightQuote = (MTextView) itemView.findViewById(R.id.tv_right_quote);
            }

            @Override
            public void setData(ColleagueBean data) {
                super.setData(data);
                // colleaguesHead holds either a string of digits used as an index into
                // AvatarIcons.AVATARS, or an image address. For example, "3" selects AVATARS[3]
                // when the array has more than three entries. A digit string at or past the array
                // length sets no image.
                if (!TextUtils.isEmpty(data.colleaguesHead)) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(data.colleaguesHead);
                    if (isNum.matches()) {
                        int index = Integer.parseInt(data.colleaguesHead);
                        if (index < AvatarIcons.AVATARS.length) {
                            avatarView.setImageURI(StringUtils2.toUri(AvatarIcons.AVATARS[index]));
                        }
                    } else {
                        avatarView.setImageURI(StringUtils2.toUri(data.colleaguesHead));
                    }
                }
                if (!TextUtils.isEmpty(data.colleaguesName)) {
                    nameText.setText(data.colleaguesName);
                }
                if (!TextUtils.isEmpty(data.colleaguesJob)) {
                    positionText.setText(data.colleaguesJob);
                }
                // The VIP icon is set in both directions, so a recycled card never keeps the state
                // of the previous bean.
                if (data.certification) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                //清除旧的点击事件，避免复用时重复绑定
                addButton.setOnClickListener(null);
                // In Android, passing null to setOnClickListener still marks the view clickable,
                // so clickability is switched off here explicitly. Only the source == 0 branch
                // below attaches a listener again.
                addButton.setClickable(false);
                // When colType is 1, the card shows recommendDesc in text_c3 and hides the quote
                // marks. Any other colType shows colleaguesDesc between visible quote marks.
                if (data.colType == 1) {
                    if (!TextUtils.isEmpty(data.recommendDesc)) {
                        descriptionText.setText(data.recommendDesc);
                        descriptionText.setTextColor(getContext().getResources().getColor(R.color.text_c3));
                    }
                    // Outside preview and for the own boss, the button is shown with a label
                    // chosen by deleted. Everyone else sees no button on this kind of card.
                    if (!CoSubRenderer.this.getHomeView().isPreviewMode() && CoSubRenderer.this.getHomeView().isCurrentBoss()) {
                        if (data.deleted == 1) {
                            addButton.setText("");
                        } else {
                            addButton.setText("");
                        }
                        addButton.setVisibility(View.VISIBLE);
                    } else {
                        addButton.setVisibility(View.GONE);
                    }
                    leftQuote.setVisibility(View.GONE);
                    rightQuote.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(data.colleaguesDesc)) {
                        // Descriptions longer than 23 characters are cut to their first 23
                        // characters and styled with a green ForegroundColorSpan. Shorter
                        // descriptions are shown whole in text_c6.
                        if (data.colleaguesDesc.length() > 23) {
                            String originalText = data.colleaguesDesc.substring(0, 23) + "";

                            SpannableStringBuilder style = new SpannableStringBuilder(originalText);
                            int start = 25 + 1;
                            int end = start + 1 + 1;
                            style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_green)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            descriptionText.setText(style);
                        } else {
                            descriptionText.setTextColor(getContext().getResources().getColor(R.color.text_c6));
                            descriptionText.setText(data.colleaguesDesc);
                        }
                    }
                    // For the own boss outside preview, the button appears only when deleted is 1
                    // and is hidden otherwise.
                    if (!CoSubRenderer.this.getHomeView().isPreviewMode() && CoSubRenderer.this.getHomeView().isCurrentBoss()) {
                        if (data.deleted == 1) {
                            addButton.setText("");
                            addButton.setVisibility(View.VISIBLE);
                        } else {
                            addButton.setVisibility(View.GONE);
                        }
                    } else {
                        // Other viewers see a gray-styled button only when source is 0, and it
                        // opens BossHomePageActivity3 for that colleague's user id. When source is
                        // anything else, the button's visibility is not set in this branch.
                        if (data.source == 0) {
                            addButton.setText("");
                            addButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // data is the parameter of setData, so the click uses the bean
                                    // bound when this listener was attached, and the listener is
                                    // replaced on each bind.
                                    BossHomePageActivity3.start(CoSubRenderer.this.getContext(), data.colleaguesUserId);
                                }
                            });
                            addButton.setTextColor(getContext().getResources().getColor(R.color.text_c6));
                            addButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_clue_btn_gray_corner));
                            addButton.setVisibility(View.VISIBLE);
                        }
                    }
                    leftQuote.setVisibility(View.VISIBLE);
                    rightQuote.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(View view) {
                // A click on the whole card follows the same own-boss check as setData. When
                // deleted is 1 the colleague is deleted, otherwise the colleague's editor opens.
                // Any other viewer gets the colleague's detail view instead.
                if (!CoSubRenderer.this.getHomeView().isPreviewMode() && CoSubRenderer.this.getHomeView().isCurrentBoss()) {
                    if (getData().deleted == 1) {
                        CoSubRenderer.this.getHomeView().deleteColleague(getData());
                    } else {
                        CoSubRenderer.this.getHomeView().openEditColleague(getData());
                    }
                } else {
                    CoSubRenderer.this.getHomeView().showColleagueDetail(getData());
                }
            }
        }
    }
}
