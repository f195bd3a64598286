/*
 * Drives the two tab titles above the comment pager. Clicks on either title and bindRoom both go
 * through selectTab, which restyles the two titles and moves the pager. bindRoom also writes the
 * room's job count into the job tab title and opens the tab given by roomIndex. When the holder
 * has no container view, the constructor returns before showing the tabs or adding click
 * listeners.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.presenter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentTabsHolder;

/**
 * 观众端评论/职位两个页签：0 是评论，1 是职位
 */
public class CommentPagerPresenter extends BaseViewHolder2<CommentTabsHolder, RoomInfo> {

    public CommentPagerPresenter(CommentTabsHolder holder) {
        super(holder);
        // selectTab reads resources from the container view, so no listeners are attached when it
        // is missing.
        if (holder.getContainerView() == null) {
            return;
        }
        holder.getTabsLayout().setVisibility(View.VISIBLE);
        holder.getCommentTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        holder.getPositionTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
    }

    public void bindRoom(RoomInfo data) {
        // For example, a positionCnt of 5 gives the title "职位·5".
        view.getPositionTitle().setText("职位·" + data.liveRoom.positionCnt);
        selectTab(data.roomIndex);
    }

    /**
     * 当前页签，1是职位页
     */
    public int getCurrentPage() {
        return view.getCommentPager().getCurrentItem();
    }

    private void selectTab(int position) {
        Resources resources = view.getContainerView().getResources();
        Drawable selectedDrawable = resources.getDrawable(LiveResources.DrawableRes.live_underline_tab_selected);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        // Any position other than 0 styles the job tab as selected, and the pager is then moved to
        // that same position.
        boolean comment = position == 0;
        view.getCommentTitle().setTextColor(resources.getColor(comment ? LiveResources.Color2.live_comment_pager_text_selected_color : LiveResources.Color2.app_white));
        view.getCommentTitle().setCompoundDrawables(null, null, null, comment ? selectedDrawable : null);
        view.getPositionTitle().setTextColor(resources.getColor(comment ? LiveResources.Color2.app_white : LiveResources.Color2.live_comment_pager_text_selected_color));
        view.getPositionTitle().setCompoundDrawables(null, null, null, comment ? null : selectedDrawable);
        view.getCommentPager().setCurrentItem(position);
    }
}
