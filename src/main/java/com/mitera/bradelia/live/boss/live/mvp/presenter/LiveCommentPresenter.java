/*
 * Shows, hides or fills the comment area of a live preview page from a CommentListModel, and in
 * landscape lets a tap on the root view toggle that area. bindComments either hands a freshly
 * loaded page to the comment display or dispatches queued single comments one by one. Either way
 * it empties the model's list afterwards, so a later bind of the same model does not show the
 * items again. The last bound model is kept so the landscape tap can flip its hidden flag and post
 * it to the shared view model's commentLiveData.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.holder.CCommentHolder;
import com.mitera.bradelia.live.boss.live.mvp.model.CommentListModel;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView2;
import com.zalsara.lbase.util.LList;

/**
 * 评论模块Presenter
 */
public class LiveCommentPresenter extends BaseViewHolder2<CCommentHolder, CommentListModel> implements View.OnClickListener {
    private View rootView;
    private FragmentActivity activity;
    private BossPreviewViewModel viewModel;
    private CommentListModel commentModel;

    /**
     * If the holder has no root view, construction stops early and activity and viewModel stay
     * null. The root view's context must be a FragmentActivity or the cast throws.
     */
    public LiveCommentPresenter(CCommentHolder view) {
        super(view);
        this.rootView = view.getRootView();
        if (rootView == null) {
            return;
        }
        activity = (FragmentActivity) rootView.getContext();
        viewModel = BossPreviewViewModel.obtain(activity);
        init();
    }

    public void bindComments(CommentListModel model) {
        this.commentModel = model;
        // The hidden flag takes precedence over empty. Empty only makes the display INVISIBLE, so
        // it keeps its space while the holder itself stays visible.
        if (model.hidden) {
            view.setVisible(false);
        } else {
            view.setVisible(true);
            if (model.empty) {
                view.getCommentDisplay().setVisibility(View.INVISIBLE);
            } else {
                if (view.getCommentDisplay().getVisibility() != View.VISIBLE) {
                    view.getCommentDisplay().setVisibility(View.VISIBLE);
                }

                if (!LList.isEmpty(model.newComments)) {
                    // Only the first page scrolls to the bottom. For example, pageIndex 1 scrolls,
                    // while pageIndex 3 is shown without scrolling.
                    boolean scrollToBottom = (model.pageIndex == 1);
                    view.getCommentDisplay().showComments(model.refreshing, scrollToBottom, model.newComments);
                    model.newComments.clear();
                    // The listener is replaced on every bind that has page data, so
                    // pull-to-refresh always asks for the page after the one just shown. Load-more
                    // is left empty.
                    view.getCommentDisplay().getRvCommentList().setLoadingListener(new XRecyclerView2.LoadingListener() {
                        @Override
                        public void onRefresh() {
                            viewModel.loadComments(model.pageIndex + 1);
                        }

                        @Override
                        public void onLoadMore() {
                        }
                    });
                } else {
                    // Without page data, single comments are pushed to the display in list order
                    // and pull-to-refresh is switched off.
                    for (CommentItemBean item : model.comments) {
                        view.getCommentDisplay().dispatchMessage(item);
                    }
                    model.comments.clear();
                    view.getCommentDisplay().setEnableRefresh(false);
                }
            }
        }
    }

    /**
     * 横竖屏切换
     *
     * @param config
     */
    public void handleConfigurationChanged(Configuration config) {
        view.applyOrientation(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the whole root view acts as a toggle. It changes the model and posts it
            // instead of setting visibility directly, so the hidden flag is applied through the
            // LiveData path.
            view.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentModel == null) {
                        return;
                    }
                    commentModel.hidden = !commentModel.hidden;
                    viewModel.commentLiveData.postValue(commentModel);
                }
            });
        } else {
            // Back in portrait, the toggle is removed and taps on the root view do nothing.
            view.getRootView().setOnClickListener(null);
        }
    }

    private void init() {
    }

    @Override
    public void onClick(View v) {

    }

    public void release() {
        // The holder may return no display, so release is skipped in that case.
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().release();
        }
    }

    public void onHide() {

    }
}
