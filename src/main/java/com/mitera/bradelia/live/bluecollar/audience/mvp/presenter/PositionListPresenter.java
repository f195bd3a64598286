/*
 * Shows a live room's positions in the holder's RecyclerView. The constructor builds a
 * PositionListAdapter with the showButton flag and attaches it once. Each bindData hands the
 * adapter the room and redraws the whole list with notifyDataSetChanged.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.presenter;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.bluecollar.audience.adapter.PositionListAdapter;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentListHolder;

public class PositionListPresenter extends BaseViewHolder2<CommentListHolder, LiveRoomHolder> {
    private FragmentActivity activity;
    private PositionListAdapter adapter;

    public PositionListPresenter(CommentListHolder view, int showButton) {
        super(view);

        activity = (FragmentActivity) view.getRootView().getContext();
        adapter = new PositionListAdapter(activity, showButton);
        view.getRecyclerView().setAdapter(adapter);
    }

    public void bindData(LiveRoomHolder data) {
        adapter.setData(data.liveRoom);
        adapter.notifyDataSetChanged();
    }
}
