/*
 * Binds a LiveRoomState to the comment holder: hides it, keeps its space empty, or shows comments.
 * A page of history from pptTimestamps is shown with pull-to-refresh for the next page, while live
 * comments are dispatched one by one. Each batch is cleared after display so it is not shown
 * twice, and in landscape a tap toggles hidden through GetLiveRoomViewModel.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.holder.CCommentHolder;
import com.mitera.bradelia.live.get.anchor.viewmodel.GetLiveRoomViewModel;
import com.mitera.bradelia.live.get.comment.LiveRoomState;
import com.jcodecraeer.xrecyclerview.XRecyclerView2;
import com.zalsara.lbase.util.LList;

public class LiveRoomPresenter extends BaseViewHolder2<CCommentHolder, LiveRoomState> implements View.OnClickListener {
  private View rootView;
  private FragmentActivity activity;

  private GetLiveRoomViewModel viewModel;
  private LiveRoomState model;

  public LiveRoomPresenter(CCommentHolder holder) {
    super(holder);

    rootView = holder.getRootView();
    // Without a root view the presenter stays unbound: activity and viewModel remain null.
    if (rootView == null) {
      return;
    }
    activity = (FragmentActivity) rootView.getContext();
    viewModel = GetLiveRoomViewModel.obtain(activity);
    initViews();
  }

  private void initViews() {
  }

  public void bindModel(LiveRoomState model) {
    this.model = model;
    if (model.hidden) {
      view.setVisible(false);
    } else {
      view.setVisible(true);
      if (model.invisible) {
        // INVISIBLE keeps the list's space in the layout while hiding it.
        view.getCommentDisplay().setVisibility(View.INVISIBLE);
      } else {
        if (view.getCommentDisplay().getVisibility() != View.VISIBLE) {
          view.getCommentDisplay().setVisibility(View.VISIBLE);
        }
        // A history page: page 1 is shown as the first page, and refreshing asks for page + 1.
        if (!LList.isEmpty(model.pptTimestamps)) {
          view.getCommentDisplay().showComments(model.hasMore, model.page == 1, model.pptTimestamps);
          model.pptTimestamps.clear();
          view.getCommentDisplay().getRvCommentList().setLoadingListener(new XRecyclerView2.LoadingListener() {
            @Override
            public void onRefresh() {
              viewModel.loadComments(model.page + 1);
            }

            @Override
            public void onLoadMore() {
            }
          });
        } else {
          // Live comments go out one at a time, and refresh is turned off.
          for (CommentItemBean commentItem : model.comments) {
            view.getCommentDisplay().dispatchMessage(commentItem);
          }
          model.comments.clear();
          view.getCommentDisplay().setEnableRefresh(false);
        }
      }
    }
  }

  public void onStart() {
  }

  public void onConfigurationChanged(Configuration newConfig) {
    view.applyOrientation(newConfig);
    // Only in landscape does tapping the root toggle hidden and post the model; portrait removes
    // the listener.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      view.getRootView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (model == null) {
            return;
          }
          model.hidden = !model.hidden;
          viewModel.commentsLiveData.postValue(model);
        }
      });
    } else {
      view.getRootView().setOnClickListener(null);
    }
  }

  @Override
  public void onClick(View v) {

  }

  public void onDestroy() {
    if (view.getCommentDisplay() != null) {
      view.getCommentDisplay().release();
    }
  }
}
