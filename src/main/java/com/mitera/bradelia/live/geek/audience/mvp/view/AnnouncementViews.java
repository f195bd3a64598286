/*
 * Bundles the views of an announcement list: a RecyclerView and title passed in, plus a list
 * header and an award image looked up from a parent view. It only hands these references to
 * callers and holds no state of its own.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.widget.RecyclerViewHeader;
import com.mitera.bradelia.views.MTextView;

public class AnnouncementViews implements BaseView {
    private RecyclerView recyclerView;
    private MTextView titleView;
    private RecyclerViewHeader header;
    private ImageView awardImage;

    public AnnouncementViews(View parent, RecyclerView recyclerView, MTextView titleView) {
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        // The parent is used only for these two lookups and is not kept. Both casts require the
        // ids to resolve to those view types.
        this.header = (RecyclerViewHeader) parent.findViewById(LiveResources.IdRes.announcement_list_header);
        this.awardImage = (ImageView) parent.findViewById(LiveResources.IdRes.iv_award_result_header);
    }

    @Override
    public View getView() {
        // The list itself, not the parent, serves as this view's root.
        return recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public MTextView getTitleView() {
        return titleView;
    }

    public RecyclerViewHeader getHeader() {
        return header;
    }

    public ImageView getAwardImage() {
        return awardImage;
    }

}
