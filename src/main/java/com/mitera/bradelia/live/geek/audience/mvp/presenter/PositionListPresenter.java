/*
 * Wires a PositionListAdapter into the holder's RecyclerView and pushes updates into it.
 * refreshList hands the adapter new recruit detail data and filterByKeyword passes a keyword to
 * setTopGroupId; both then redraw the whole list with notifyDataSetChanged.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.geek.audience.adapter.PositionListAdapter;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailUpdateEvent;
import com.mitera.bradelia.live.boss.live.mvp.holder.ListHolder;

/**
 * 岗位列表 Presenter
 */
public class PositionListPresenter extends BaseViewHolder2<ListHolder, RecruitDetailUpdateEvent> {

    private PositionListAdapter adapter;
    private FragmentActivity activity;

    public PositionListPresenter(ListHolder view) {
        super(view);
        // The context of the RecyclerView must be a FragmentActivity, or this cast fails when the
        // presenter is constructed.
        this.activity = (FragmentActivity) view.getRecyclerView().getContext();
        this.adapter = new PositionListAdapter(activity);
        view.getRecyclerView().setAdapter(adapter);
    }

    /**
     * 刷新岗位列表
     */
    public void refreshList(RecruitDetailUpdateEvent eventEvent) {
        adapter.setRecruitDetail(eventEvent.detail);
        adapter.notifyDataSetChanged();
    }

    public void filterByKeyword(String keyword) {
        // The keyword string goes to setTopGroupId unchanged, and the full redraw that follows
        // shows the result.
        adapter.setTopGroupId(keyword);
        adapter.notifyDataSetChanged();
    }
}
