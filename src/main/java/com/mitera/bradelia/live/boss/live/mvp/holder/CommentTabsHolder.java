/*
 * Binds the comment area's tab strip (four text tabs) and its pager from a root view.
 * applyOrientation swaps the root between a full-screen landscape layout without tabs and a
 * portrait layout pinned below another view, and remembers the portrait anchor across calls. Each
 * tab has its own selected/unselected styling setter, and callers must deselect the other tabs
 * themselves.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.NoScrollViewPager;

public class CommentTabsHolder implements BaseView {
    private View rootView;
    private LinearLayout tabsLayout;
    private MTextView commentTab, positionTab, questionAnswerTab, announcementTab;
    private NoScrollViewPager pager;

    /**
     * Id of the view that the root sits below in portrait; 0 until applyOrientation first reads it
     * from the layout params.
     */
    private int defaultTopToBottom;


    public CommentTabsHolder(View rootView) {
        this.rootView = rootView;
        tabsLayout = (LinearLayout) rootView.findViewById(LiveResources.id.ll_tabs);
        commentTab = (MTextView) rootView.findViewById(LiveResources.id.tv_comment_title);
        positionTab = (MTextView) rootView.findViewById(LiveResources.id.tv_position_title);
        questionAnswerTab = (MTextView) rootView.findViewById(LiveResources.id.tv_question_answer_title);
        // The Q&A tab is forced visible at creation; setQuestionAnswerTabVisible can hide it
        // later.
        questionAnswerTab.setVisibility(View.VISIBLE);
        announcementTab = (MTextView) rootView.findViewById(LiveResources.id.tv_announcement_title);
        pager = (NoScrollViewPager) rootView.findViewById(LiveResources.id.vp_comment_pager);
        // Asks the pager to keep up to four pages around the current one alive, which covers the
        // four tabs.
        pager.setOffscreenPageLimit(4);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The root's parent must use ConstraintLayout params and have an id, which landscape anchors
     * to.
     */
    public void applyOrientation(Configuration newConfig) {
        View parent = (View) rootView.getParent();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        // Reads the anchor before any change, so a first call in landscape still saves the
        // portrait id before it is cleared. A saved positive id is never read again.
        if (defaultTopToBottom <= 0) {
            defaultTopToBottom = params.topToBottom;
        }
        // Landscape: clears the below-anchor, ties the top to the parent's top, fills the parent
        // and hides the tab strip.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = parent.getId();
            tabsLayout.setVisibility(View.GONE);

        } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // In ConstraintLayout a height of 0 means match constraints, so in portrait the height
            // comes from the restored anchor and the other constraints.
            params.height = 0;
            params.topToBottom = defaultTopToBottom;
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            tabsLayout.setVisibility(View.VISIBLE);
        }
        rootView.requestLayout();
    }

    public NoScrollViewPager getPager() {
        return pager;
    }

    public LinearLayout getTabsLayout() {
        return tabsLayout;
    }

    public MTextView getCommentTab() {
        return commentTab;
    }

    /**
     * The four setters below share one pattern and affect only their own tab. setCompoundDrawables
     * uses the drawable's bounds as given, so bounds are set from its minimum size or the
     * underline would not show. Each call loads a new drawable from resources. Unselected tabs get
     * white text and no drawables.
     */
    public void setCommentTabSelected(boolean select) {
        if (select) {
            Drawable drawable = getRootView().getResources().getDrawable(LiveResources.drawable.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            commentTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.live_comment_pager_text_selected_color));
            commentTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            commentTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.app_white));
            commentTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setPositionTabSelected(boolean select) {
        if (select) {
            Drawable drawable = getRootView().getResources().getDrawable(LiveResources.drawable.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            positionTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.live_comment_pager_text_selected_color));
            positionTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            positionTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.app_white));
            positionTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setQuestionAnswerTabSelected(boolean select) {
        if (select) {
            Drawable drawable = getRootView().getResources().getDrawable(LiveResources.drawable.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            questionAnswerTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.live_comment_pager_text_selected_color));
            questionAnswerTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            questionAnswerTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.app_white));
            questionAnswerTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setAnnouncementTabSelected(boolean select) {
        if (select) {
            Drawable drawable = getRootView().getResources().getDrawable(LiveResources.drawable.live_underline_tab_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            announcementTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.live_comment_pager_text_selected_color));
            announcementTab.setCompoundDrawables(null, null, null, drawable);
        } else {
            announcementTab.setTextColor(getRootView().getResources().getColor(LiveResources.color.app_white));
            announcementTab.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setAnnouncementTabVisible(boolean visible) {
        announcementTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setQuestionAnswerTabVisible(boolean visible) {
        questionAnswerTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public MTextView getPositionTab() {
        return positionTab;
    }

    public MTextView getQuestionAnswerTab() {
        return questionAnswerTab;
    }

    public MTextView getAnnouncementTab() {
        return announcementTab;
    }
}
