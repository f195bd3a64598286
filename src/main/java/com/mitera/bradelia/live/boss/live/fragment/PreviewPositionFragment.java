/*
 * Shows the position list of the boss preview screen. A JobInfoPresenter is built over a
 * ListHolder for the rv_list view and fed from positionLiveData of BossPreviewViewModel, and every
 * JobInfoState is passed unchanged to renderJobInfo.
 */
package com.mitera.bradelia.live.boss.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoState;
import com.mitera.bradelia.live.boss.live.mvp.holder.ListHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.JobInfoPresenter;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;

public class PreviewPositionFragment extends BaseFragment {
    private BossPreviewViewModel viewModel;
    private JobInfoPresenter presenter;

    public static PreviewPositionFragment newInstance(Bundle arguments) {
        PreviewPositionFragment fragment = new PreviewPositionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.layout.live_fragment_geek_position, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View parent) {
        // The cast needs the inherited activity field to hold a FragmentActivity, otherwise it
        // throws ClassCastException.
        viewModel = BossPreviewViewModel.obtain((FragmentActivity) activity);
        // Created before the observer is registered, so the presenter is set when the first value
        // is delivered.
        presenter = new JobInfoPresenter(new ListHolder(parent.findViewById(LiveResources.id.rv_list)));

        // Observed with the view lifecycle as owner, so rendering stops once this view is
        // destroyed.
        viewModel.positionLiveData.observe(getViewLifecycleOwner(), this::onPositionChanged);
    }

    /**
     * Gets the latest posted value once the view lifecycle starts, then every later value.
     */
    private void onPositionChanged(JobInfoState state) {
        presenter.renderJobInfo(state);
    }
}
