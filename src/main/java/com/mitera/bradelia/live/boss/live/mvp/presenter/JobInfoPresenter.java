/*
 * Renders job listings into a RecyclerView, building the adapter from the holder's view context.
 * Each state either replaces the whole list or appends a page, and the adapter is attached lazily
 * on the first render.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.live.adapter.JobInfoListAdapter;
import com.mitera.bradelia.live.boss.live.mvp.holder.ListHolder;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoState;

public class JobInfoPresenter extends BaseViewHolder2<ListHolder, JobInfoState> {

    private JobInfoListAdapter adapter;
    private View rootView;

    public JobInfoPresenter(ListHolder holder) {
        super(holder);
        // The adapter is created only when the holder supplies a RecyclerView, and its context
        // must be a FragmentActivity.
        rootView = holder.getRecyclerView();
        if (rootView == null) {
            return;
        }
        adapter = new JobInfoListAdapter((FragmentActivity) rootView.getContext());
    }

    public void renderJobInfo(JobInfoState jobInfoState) {
        // 1: refresh the whole list, 2: append a page
        if (jobInfoState.mode == 1) {
            adapter.update(jobInfoState.jobs, jobInfoState.groups);
        } else if (jobInfoState.mode == 2) {
            adapter.loadMore(jobInfoState.jobs);
        }
        // The adapter is set only when the list does not already hold it.
        if (view.getRecyclerView().getAdapter() != adapter) {
            view.getRecyclerView().setAdapter(adapter);
        }
    }
}
