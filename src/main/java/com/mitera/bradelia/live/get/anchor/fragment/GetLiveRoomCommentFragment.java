/*
 * Comment page that reads the LiveRoomState posted on the host's commentsLiveData and renders it
 * through a LiveRoomPresenter wrapping the cl_container view. A new presenter is built on every
 * onCreateView, and onDestroyView hands teardown to that presenter's onDestroy. Configuration
 * changes are forwarded to the presenter, and clearComments calls the presenter's onStart.
 */
package com.mitera.bradelia.live.get.anchor.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.anchor.mvp.presenter.LiveRoomPresenter;
import com.mitera.bradelia.live.boss.live.mvp.holder.CCommentHolder;
import com.mitera.bradelia.live.get.anchor.viewmodel.GetLiveRoomViewModel;
import com.mitera.bradelia.live.get.comment.LiveRoomState;

public class GetLiveRoomCommentFragment extends BaseFragment {


    private LiveRoomPresenter commentPresenter;

    private GetLiveRoomViewModel viewModel;

    /**
     * The arguments are attached before the fragment is added, so the framework keeps them across
     * recreation.
     */
    public static GetLiveRoomCommentFragment newInstance(Bundle args) {
        GetLiveRoomCommentFragment fragment = new GetLiveRoomCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LiveResources.LayoutRes.live_fragment_preview_campus_comment, container, false);
        bindView(contentView);
        return contentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        commentPresenter.onConfigurationChanged(newConfig);
    }

    private void bindView(View contentView) {
        commentPresenter = new LiveRoomPresenter(new CCommentHolder(contentView.findViewById(LiveResources.IdRes.cl_container)));

        // The view model is obtained with the host activity, the same argument GetLiveRoomActivity
        // passes to obtain.
        viewModel = GetLiveRoomViewModel.obtain(getActivity());
        // Observes with the view lifecycle owner, so updates stop at onDestroyView and each
        // recreated view registers a single observer.
        viewModel.commentsLiveData.observe(getViewLifecycleOwner(), this::renderComments);
    }


    private void renderComments(LiveRoomState event) {
        commentPresenter.bindModel(event);
    }

    public void clearComments() {
        // commentPresenter is set in onCreateView and never reset to null, so this guard only
        // matters for calls made before the first view exists.
        if (commentPresenter != null) {
            commentPresenter.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same guard covers teardown of a fragment whose view was never created.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
        }

    }

}
