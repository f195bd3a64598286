/*
 * Anchor-side job list tab. It inflates the job-list layout, attaches a PositionListAdapter to the
 * RecyclerView found through CommentListHolder, and observes jobState on the activity-wide
 * AnchorViewModel. Each emitted LiveRoomHolder whose room has a job list replaces the adapter's
 * data with a new list holding those jobs. Emissions without a room or a list leave the shown data
 * as it is.
 */
package com.mitera.bradelia.live.bluecollar.anchor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.adapter.PositionListAdapter;
import com.mitera.bradelia.live.bluecollar.anchor.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentListHolder;

import java.util.ArrayList;

/**
 * 主播端“职位”页签：直播间的职位列表，数据来自页面共用的 AnchorViewModel
 */
public class BossPositionFragment extends BaseFragment {

    public static BossPositionFragment newInstance(Bundle bundle) {
        BossPositionFragment fragment = new BossPositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.LayoutRes.live_fragment_geek_position, container, false);
        final PositionListAdapter adapter = new PositionListAdapter(new ArrayList<>());
        new CommentListHolder(view).getRecyclerView().setAdapter(adapter);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so recreating the view does not stack callbacks.
        AnchorViewModel.obtain(getActivity()).jobState.observe(getViewLifecycleOwner(), (LiveRoomHolder holder) -> {
            if (holder.liveRoom != null && holder.liveRoom.jobList != null) {
                adapter.setNewData(new ArrayList<>(holder.liveRoom.jobList));
            }
        });
        return view;
    }
}
