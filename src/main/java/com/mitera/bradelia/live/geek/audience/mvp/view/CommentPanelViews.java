/*
 * Holds the audience comment panel: a tab strip over a non-swiping pager, plus content, bottom and
 * double-hit views handed in by the caller. updateLayout switches the panel between a full-screen
 * overlay in landscape and a block constrained under another view in portrait. It remembers the
 * portrait top anchor so it can be restored. Each tab selector recolours only its own tab and adds
 * or removes an underline, so the caller must select one tab and clear the others itself.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailState;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NoScrollViewPager;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 评论面板
 */

public class CommentPanelViews implements BaseView {
    private View rootView;
    private View contentView;
    private View topView;
    private View bottomView;
    private DoubleHitView hitView;

    private LinearLayout tabsLayout;
    private MTextView commentTab;
    private MTextView positionTab;
    private MTextView questionTab;
    private MTextView announcementTab;
    private NoScrollViewPager commentPager;

    private Configuration lastConfiguration;
    /**
     * Id of the view the panel's top is constrained below, captured from the initial layout
     * params. It stays zero until the first updateLayout.
     */
    private int savedTopToBottom;

    public CommentPanelViews(View rootView, View contentView, View top, View bottom, DoubleHitView hitView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.topView = top;
        this.bottomView = bottom;
        this.hitView = hitView;

        tabsLayout = (LinearLayout) rootView.findViewById(LiveResources.IdRes.ll_tabs);
        commentTab = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_comment_title);
        positionTab = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_position_title);
        questionTab = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_question_answer_title);
        // The question tab is shown from the start; setQuestionTabVisible can hide it later.
        questionTab.setVisibility(View.VISIBLE);
        announcementTab = (MTextView) rootView.findViewById(LiveResources.IdRes.tv_announcement_title);
        commentPager = (NoScrollViewPager) rootView.findViewById(LiveResources.IdRes.vp_comment_pager);
        // Keeps pages up to four positions from the current one alive, so with the four tabs no
        // page is rebuilt when switching.
        commentPager.setOffscreenPageLimit(4);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void updateLayout(Configuration configuration, RecruitDetailState state) {
        // The parent's id anchors the panel's top in landscape. The cast requires the panel's
        // parent to be a View.
        View parentView = ((View)rootView.getParent());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        // The anchor is captured only while the saved value is not positive, and before landscape
        // sets it to UNSET, so the portrait anchor survives later rotations. If the first call
        // already sees UNSET (-1), nothing is saved and the capture is retried on the next call.
        if (savedTopToBottom <= 0) {
            savedTopToBottom = layoutParams.topToBottom; //记录初始的layoutParams.topToBottom参数
        }
        // The full-screen form applies in landscape when no state is known or the state asks for
        // the tip. Landscape with showTip false falls through to the portrait form.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && (state == null || state.showTip)) { //横屏
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = parentView.getId();

            // With live state 2 the panel leaves 45 dp free below it; any other state uses no
            // bottom margin.
            if (state != null && state.detail.liveState == 2) {
                layoutParams.bottomMargin = DensityUtils.dp2px(getView().getContext(), 45);
            } else {
                layoutParams.bottomMargin = 0;
            }
            tabsLayout.setVisibility(View.GONE);
        } else {//竖屏
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height 0 is match-constraint, so the panel stretches between the restored top anchor
            // and its bottom constraint.
            layoutParams.height = 0;
            layoutParams.topToBottom = savedTopToBottom;//恢复记录的topToBottom参数
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomMargin = 0;

            tabsLayout.setVisibility(View.VISIBLE);
        }

        rootView.setLayoutParams(layoutParams);
        rootView.requestLayout();
        lastConfiguration = configuration;
    }

    public View getContentView() {
        return contentView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public DoubleHitView getHitView() {
        return hitView;
    }

    public NoScrollViewPager getCommentPager() {
        return commentPager;
    }

    public LinearLayout getTabsLayout() {
        return tabsLayout;
    }

    public MTextView getCommentTab() {
        return commentTab;
    }

    public void setCommentTabSelected(boolean isSelect) {
        if (isSelect) {
            Drawable drawable = getView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; otherwise the underline would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            commentTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            commentTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            // Deselected tabs return to white text with no underline.
            commentTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.app_white));
            commentTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setPositionTabSelected(boolean isSelect) {
        if (isSelect) {
            Drawable drawable = getView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            positionTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            positionTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            positionTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.app_white));
            positionTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setQuestionTabSelected(boolean isSelect) {
        if (isSelect) {
            Drawable drawable = getView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            questionTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            questionTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            questionTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.app_white));
            questionTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setAnnouncementTabSelected(boolean isSelect) {
        if (isSelect) {
            Drawable drawable = getView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            announcementTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            announcementTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            announcementTab.setTextColor(getView().getResources().getColor(LiveResources.Color2.app_white));
            announcementTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setAnnouncementTabVisible(boolean flag) {
        // GONE rather than INVISIBLE, so the remaining tabs close the gap in the strip.
        announcementTab.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setQuestionTabVisible(boolean flag) {
        questionTab.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public MTextView getPositionTab() {
        return positionTab;
    }

    public MTextView getQuestionTab() {
        return questionTab;
    }

    public MTextView getAnnouncementTab() {
        return announcementTab;
    }
}
