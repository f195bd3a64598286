/*
 * Audience-side job list tab. newInstance stores the show-button flag in the arguments.
 * onCreateView passes that flag, with a CommentListHolder over the inflated view, to a
 * PositionListPresenter, then feeds each jobListLiveData value from the activity-wide
 * AudienceViewModel to the presenter's bindData.
 */
package com.mitera.bradelia.live.bluecollar.audience.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.CommentListHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.PositionListPresenter;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;

/**
 * 蓝领直播间的职位列表，数据来自页面共用的 AudienceViewModel
 */
public class PositionFragment extends BaseFragment {
    private static final String KEY_SHOW_BUTTON = "show_button";

    public static PositionFragment newInstance(int showButton) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_BUTTON, showButton);
        PositionFragment fragment = new PositionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.LayoutRes.live_fragment_geek_position, container, false);
        // getArguments() is read without a null check, so the fragment has to be created through
        // newInstance. The view's context is also cast to FragmentActivity below, so it must
        // inflate inside that activity.
        PositionListPresenter presenter = new PositionListPresenter(new CommentListHolder(view), getArguments().getInt(KEY_SHOW_BUTTON));
        AudienceViewModel.of((FragmentActivity) view.getContext()).jobListLiveData.observe(getViewLifecycleOwner(), presenter::bindData);
        return view;
    }
}
