/*
 * Wraps an already inflated tab panel: it finds the tab bar, four tab titles and the view pager
 * once, then lets a presenter restyle tabs and relayout the panel on rotation. updateLayout
 * changes the panel's ConstraintLayout anchoring between a full-parent landscape form and a
 * portrait form below a saved anchor view. It also hides the tab bar in landscape.
 * savedTopToBottom is the only state carried between calls. The four tab setters each restyle one
 * title on their own, so switching tabs means deselecting the old title with a separate call.
 */
package com.mitera.bradelia.live.get.audience.mvp.view;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceRoomState;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NoScrollViewPager;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;

import zpui.lib.ui.utils.DensityUtils;

public class AudienceTabsHolder implements BaseView {

    private View rootView;
    private Configuration lastConfiguration;
    private LinearLayout tabsLayout;
    private MTextView commentTitle;
    private MTextView positionTitle;
    private MTextView questionAnswerTitle;
    private MTextView announcementTitle;
    private NoScrollViewPager viewPager;
    private View contentView;
    /**
     * View ID the panel's top is anchored below in portrait, captured from the layout params by
     * updateLayout; it stays 0 until that first call.
     */
    private int savedTopToBottom;

    public AudienceTabsHolder(View rootView, View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
        tabsLayout = rootView.findViewById(LiveResources.IdRes.ll_tabs);
        commentTitle = rootView.findViewById(LiveResources.IdRes.tv_comment_title);
        positionTitle = rootView.findViewById(LiveResources.IdRes.tv_position_title);
        questionAnswerTitle = rootView.findViewById(LiveResources.IdRes.tv_question_answer_title);
        // Forces the question-and-answer tab title visible whatever visibility the inflated layout
        // gives it.
        questionAnswerTitle.setVisibility(View.VISIBLE);
        announcementTitle = rootView.findViewById(LiveResources.IdRes.tv_announcement_title);
        viewPager = rootView.findViewById(LiveResources.IdRes.vp_comment_pager);
        // ViewPager keeps this many pages on each side of the current one attached, so with four
        // tab titles no tab page is destroyed and rebuilt while swiping between them.
        viewPager.setOffscreenPageLimit(4);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Expects rootView's parent to be a View and its layout params to be
     * ConstraintLayout.LayoutParams, otherwise the casts throw. It edits the existing params
     * object in place and hands it back to the view. The tab bar is only touched when there is
     * more than one fragment.
     */
    public void updateLayout(Configuration newConfig, AudienceRoomState state, ArrayList<Fragment> fragments) {
        View parent = (View) rootView.getParent();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();

        // remember the portrait anchor so it can be restored after landscape
        if (savedTopToBottom <= 0) {
            // Once a positive ID is stored it is never replaced, so the landscape branch setting
            // topToBottom to UNSET cannot wipe the anchor later. If the first call happens while
            // topToBottom is already UNSET, the read is repeated on the next call.
            savedTopToBottom = layoutParams.topToBottom;
        }

        // Landscape fills the parent and pins the top to the parent's top. topToBottom is cleared
        // so the two top constraints do not compete.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToTop = parent.getId();
            // Only a non-null state whose roomInfo.liveState equals 2 gets a 45dp bottom margin,
            // converted to pixels for the current density. Every other case, including a null
            // state, uses 0.
            if (state != null && state.roomInfo.liveState == 2) {
                layoutParams.bottomMargin = DensityUtils.dp2px(getRootView().getContext(), 45.0F);
            } else {
                layoutParams.bottomMargin = 0;
            }
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height 0 is ConstraintLayout's match-constraints size, so in portrait the panel
            // stretches from the saved anchor down to its bottom constraint.
            layoutParams.height = 0;
            // For example, if the portrait layout anchored the panel below view X, the first call
            // stores X's ID. Landscape sets topToBottom to UNSET, and this line puts X back when
            // the device returns to portrait.
            layoutParams.topToBottom = savedTopToBottom;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomMargin = 0;
        }

        // Reassigning the params and requesting layout makes the changed constraints and margin
        // apply on the next layout pass.
        rootView.setLayoutParams(layoutParams);
        rootView.requestLayout();

        // With zero or one fragment, the tab bar keeps whatever visibility it already had.
        if (LList.getCount(fragments) > 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tabsLayout.setVisibility(View.GONE);
            } else {
                tabsLayout.setVisibility(View.VISIBLE);
            }
        }

        lastConfiguration = newConfig;
    }


    public View getContentView() {
        return contentView;
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayout getTabsLayout() {
        return tabsLayout;
    }

    public MTextView getCommentTitle() {
        return commentTitle;
    }

    /**
     * Selected means the highlight text color plus an underline drawable at the bottom of the
     * title. Deselected means white text and no drawable. The other three setters repeat this for
     * their own titles.
     */
    public void setCommentTabSelected(boolean isSelected) {
        if (isSelected) {
            Drawable selectedLine = getRootView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without this the underline would have empty bounds.
            selectedLine.setBounds(0, 0, selectedLine.getMinimumWidth(), selectedLine.getMinimumHeight());
            commentTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            commentTitle.setCompoundDrawables(null, null, null, selectedLine);
        } else {
            // Clearing all four compound drawables removes the underline that the selected state
            // added.
            commentTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.app_white));
            commentTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setPositionTabSelected(boolean isSelected) {
        if (isSelected) {
            Drawable selectedLine = getRootView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            selectedLine.setBounds(0, 0, selectedLine.getMinimumWidth(), selectedLine.getMinimumHeight());
            positionTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            positionTitle.setCompoundDrawables(null, null, null, selectedLine);
        } else {
            positionTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.app_white));
            positionTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setQuestionTabSelected(boolean isSelected) {
        if (isSelected) {
            Drawable selectedLine = getRootView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            selectedLine.setBounds(0, 0, selectedLine.getMinimumWidth(), selectedLine.getMinimumHeight());
            questionAnswerTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            questionAnswerTitle.setCompoundDrawables(null, null, null, selectedLine);
        } else {
            questionAnswerTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.app_white));
            questionAnswerTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setAnnouncementTabSelected(boolean isSelected) {
        if (isSelected) {
            Drawable selectedLine = getRootView().getResources().getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
            selectedLine.setBounds(0, 0, selectedLine.getMinimumWidth(), selectedLine.getMinimumHeight());
            announcementTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.live_comment_pager_text_selected_color));
            announcementTitle.setCompoundDrawables(null, null, null, selectedLine);
        } else {
            announcementTitle.setTextColor(getRootView().getResources().getColor(LiveResources.Color2.app_white));
            announcementTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public MTextView getPositionTitle() {
        return positionTitle;
    }

    public MTextView getQuestionAnswerTitle() {
        return questionAnswerTitle;
    }

    public MTextView getAnnouncementTitle() {
        return announcementTitle;
    }
}
