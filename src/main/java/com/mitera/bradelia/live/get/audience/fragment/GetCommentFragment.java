/*
 * Shows the comment list and its input bar for the audience page, both driven by a
 * LiveCommentInputPresenter fed from the view model's commentsData. The host passes the view for
 * the input panel through bindContentView. That call must happen before onCreateView, because the
 * presenter takes the view when it is created. The presenter exists only once the view is built,
 * so the other hooks check it for null.
 */
package com.mitera.bradelia.live.get.audience.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.get.audience.mvp.presenter.LiveCommentInputPresenter;
import com.mitera.bradelia.live.get.audience.mvp.view.CommentPanelHolder;
import com.mitera.bradelia.live.get.audience.viewmodel.GetAudienceViewModel;

/**
 * 社区直播观看页的评论页：评论列表与输入栏，输入面板放在 bindContentView 给的视图里（须在建视图前给）
 */
public class GetCommentFragment extends BaseFragment {

    private LiveCommentInputPresenter presenter;
    /**
     * Set by bindContentView; it stays null if the host never calls it.
     */
    private View contentView;

    public static GetCommentFragment newInstance(Bundle args) {
        GetCommentFragment fragment = new GetCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LiveResources.layout.live_fragment_campus_comment, container, false);
        presenter = new LiveCommentInputPresenter(new CommentPanelHolder(rootView.findViewById(LiveResources.IdRes.cl_container)), contentView);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so a
        // rebuilt view does not leave a second observer behind.
        GetAudienceViewModel.create(getActivity()).commentsData.observe(getViewLifecycleOwner(), presenter::bindState);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive before the view exists, while presenter is still null.
        if (presenter != null) {
            presenter.applyConfiguration(newConfig);
        }
    }

    /**
     * 切到评论页时恢复输入栏；视图建好之前什么也不做
     */
    public void onPageShown() {
        if (presenter != null) {
            presenter.restoreInputPanel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Releases the presenter together with the view it was built on.
            presenter.release();
        }
    }
}
