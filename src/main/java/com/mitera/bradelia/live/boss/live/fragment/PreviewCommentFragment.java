/*
 * Shows the live comment list of the boss preview screen. onCreateView builds a
 * LiveCommentPresenter over the cl_container view and subscribes it to commentLiveData of
 * BossPreviewViewModel, so each CommentListModel goes to bindComments. The presenter exists only
 * while the view does: it is released and set to null in onDestroyView. pauseComments and
 * onConfigurationChanged check for null, so they do nothing when no view exists.
 */
package com.mitera.bradelia.live.boss.live.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.model.CommentListModel;
import com.mitera.bradelia.live.boss.live.mvp.holder.CCommentHolder;
import com.mitera.bradelia.live.boss.live.mvp.presenter.LiveCommentPresenter;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;

public class PreviewCommentFragment extends BaseFragment {
    private LiveCommentPresenter presenter;
    private BossPreviewViewModel viewModel;

    public static PreviewCommentFragment newInstance(Bundle arguments) {
        PreviewCommentFragment fragment = new PreviewCommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LiveResources.layout.live_fragment_preview_campus_comment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The presenter is built in onCreateView and cleared in onDestroyView, so it is null while
        // no view exists.
        if (presenter != null) {
            presenter.handleConfigurationChanged(newConfig);
        }
    }

    private void initViews(View root) {
        // The presenter is built before the observer is registered, so it is already set when
        // values are delivered to onCommentsChanged.
        presenter = new LiveCommentPresenter(
                new CCommentHolder(root.findViewById(LiveResources.id.cl_container)));
        viewModel = BossPreviewViewModel.obtain(getActivity());
        // Observed with the view lifecycle as owner, so the observer is removed with this
        // fragment's view.
        viewModel.commentLiveData.observe(getViewLifecycleOwner(), this::onCommentsChanged);
    }

    private void onCommentsChanged(CommentListModel model) {
        presenter.bindComments(model);
    }

    /**
     * Public so code outside the fragment can pause the list; forwards to the presenter's onHide
     * and does nothing before onCreateView or after onDestroyView.
     */
    public void pauseComments() {
        if (presenter != null) {
            presenter.onHide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Releases presenter resources with the view and clears the field.
            presenter.release();
            presenter = null;
        }
    }

}
