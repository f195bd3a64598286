/*
 * Shows the audience's position list by handing a ListHolder over the rv_list view to a
 * PositionListPresenter, then forwarding two streams from the activity-scoped AudienceViewModel to
 * it. Recruit detail updates from jobListData refresh the list, and text from topJobGroupData
 * narrows it by keyword.
 */
package com.mitera.bradelia.live.geek.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailUpdateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TextEvent;
import com.mitera.bradelia.live.geek.audience.mvp.presenter.PositionListPresenter;
import com.mitera.bradelia.live.boss.live.mvp.holder.ListHolder;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;

// 观众职位列表
public class PositionFragment extends BaseFragment {
    private PositionListPresenter presenter;
    private AudienceViewModel viewModel;

    public static PositionFragment newInstance(Bundle bundle) {
        PositionFragment fragment = new PositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initMvp runs before the view is returned, so the presenter and observers are set up
        // before any state is restored or any event is delivered.
        View view = inflater.inflate(LiveResources.LayoutRes.live_fragment_geek_position, container, false);
        initMvp(view);
        return view;
    }

    /**
     * The view model is scoped to the hosting activity, so events posted by sibling fragments
     * reach these observers. Observers are tied to the view's lifecycle, not the fragment's.
     */
    private void initMvp(View root) {
        viewModel = AudienceViewModel.getInstance((FragmentActivity) activity);

        this.presenter = new PositionListPresenter(new ListHolder(root.findViewById(LiveResources.IdRes.rv_list)));
        // Method references keep the handlers small; each event is handed to the presenter as it
        // stands.
        this.viewModel.jobListData.observe(getViewLifecycleOwner(), this::handleRecruitDetailUpdate);
        this.viewModel.topJobGroupData.observe(getViewLifecycleOwner(), this::handleTextEvent);
    }

    private void handleRecruitDetailUpdate(RecruitDetailUpdateEvent event) {
        presenter.refreshList(event);
    }

    /**
     * Only the event's text is used, as the keyword passed to filterByKeyword.
     */
    private void handleTextEvent(TextEvent event) {
        this.presenter.filterByKeyword(event.text);
    }
}
