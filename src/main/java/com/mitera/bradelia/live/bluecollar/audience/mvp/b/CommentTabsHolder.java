/*
 * Collects the comment-tab area's views. The tab strip, two title labels and a ViewPager are
 * looked up under containerView, while contentView and a DoubleHitView are taken from the caller
 * as given. Everything is resolved once at construction and exposed through getters, and the class
 * adds no behaviour of its own.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.animation.DoubleHitView;

public class CommentTabsHolder implements BaseView {
    private View containerView;
    private View contentView;
    private LinearLayout tabsLayout;
    private MTextView commentTitle;
    private MTextView positionTitle;
    /**
     * Package-private, unlike the other fields, so code in the same package can read it directly
     * as well as through getHitView.
     */
    DoubleHitView hitView;
    private ViewPager commentPager;

    /**
     * The parameter hitEvent is stored as hitView. Only containerView is searched, so the tabs,
     * titles and pager must live inside it, not inside contentView.
     */
    public CommentTabsHolder(View containerView, View contentView, DoubleHitView hitEvent) {
        this.containerView = containerView;
        this.contentView = contentView;
        this.hitView = hitEvent;
        tabsLayout = containerView.findViewById(R.id.ll_tabs);
        commentTitle = containerView.findViewById(R.id.tv_comment_title);
        positionTitle = containerView.findViewById(R.id.tv_position_title);
        commentPager = containerView.findViewById(R.id.vp_comment_pager);
    }

    public View getContainerView() {
        return containerView;
    }

    public View getContentView() {
        return contentView;
    }

    public ViewPager getCommentPager() {
        return commentPager;
    }

    public LinearLayout getTabsLayout() {
        return tabsLayout;
    }

    public MTextView getCommentTitle() {
        return commentTitle;
    }

    public MTextView getPositionTitle() {
        return positionTitle;
    }

    public DoubleHitView getHitView() {
        return hitView;
    }

}
