/*
 * Shows and manages the anchor's live comment panel from two input paths: LiveData observers set
 * up in the constructor push top notices, job-info countdowns and panel readiness, while
 * onCommentStateChanged is called with an AudienceRoomCache to toggle visibility and flush pending
 * comments. The cache is shared with the view model, so consumed reply text and queued comments
 * are cleared on it and the cache is posted back. On boss accounts the same call installs forbid
 * and place-top handlers that act on the current recruit detail.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentDisplayHolder;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentAddEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.widget.CommentActionListener;

public class AnchorCommentPresenter extends BaseViewHolder2<CommentDisplayHolder, AudienceRoomCache> {
    private AnchorViewModel viewModel;
    private boolean isVisible;

    public AnchorCommentPresenter(CommentDisplayHolder commendView) {
        super(commendView);
        // The display's context must be a FragmentActivity, since it is cast and then used as the
        // lifecycle owner for every observer below.
        FragmentActivity activity = (FragmentActivity) commendView.getCommentDisplay().getContext();
        viewModel = AnchorViewModel.obtain(activity);
        // The panel starts hidden with isVisible false, so the first cache with commentEnabled
        // true is what makes it visible.
        isVisible = false;
        commendView.getCommentDisplay().setVisibility(View.GONE);
        viewModel.topMessageEventLiveData.observe(activity, commentAddEvent -> showNotice(commendView, commentAddEvent));

        viewModel.audienceEventLiveData.observe(activity, timeEvent -> updateCountdown(commendView, activity, timeEvent));
        viewModel.readyLiveData.observe(activity, ready -> setTipsVisible(commendView, ready));
    }

    private static void showNotice(CommentDisplayHolder display, CommentAddEvent event) {
        if (display == null || display.getCommentDisplay() == null) {
            return;
        }
        display.getCommentDisplay().showComment(event.comment);
    }

    private static void updateCountdown(CommentDisplayHolder display, FragmentActivity activity, TimeEvent timeEvent) {
        if (display == null || display.getCommentDisplay() == null) {
            return;
        }
        // Only a positive timestamp shows the job info; zero or a negative value hides it.
        if (timeEvent.timestamp > 0) {
            display.getCommentDisplay().showJobInfo(activity, timeEvent);
        } else {
            display.getCommentDisplay().hideJobInfo();
        }
    }

    private static void setTipsVisible(CommentDisplayHolder display, Boolean ready) {
        if (display == null || display.getCommentDisplay() == null) {
            return;
        }
        // ready is unboxed here, so the readiness LiveData must not emit null; true shows the
        // panel and false hides it.
        display.getCommentDisplay().setPanelHidden(!ready);
    }

    public void onCommentStateChanged(AudienceRoomCache cache) {
        // Visibility is touched only when the enabled flag actually changes, so repeated calls
        // with the same state do no view work.
        if (isVisible != cache.commentEnabled) {
            isVisible = cache.commentEnabled;
            view.getCommentDisplay().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // The reply target and the last message are shown as a pair only when both are non-empty;
        // if either is empty, neither is shown and both stay on the cache.
        if(!TextUtils.isEmpty(cache.replyTarget)&&!TextUtils.isEmpty(cache.lastMessage)){
            CommentItemBean comment = new CommentItemBean(12);
            comment.msg = cache.replyTarget;
            view.getCommentDisplay().showComment(comment);

            CommentItemBean comment1 = new CommentItemBean(12);
            comment1.msg = cache.lastMessage;
            view.getCommentDisplay().showComment(comment1);
            // Blanking both fields and posting the cache back means the next delivery of this
            // cache will not show the pair again.
            cache.replyTarget = "";
            cache.lastMessage = "";
            viewModel.audienceStateLiveData.postValue(cache);
        }
        for (CommentItemBean commentItemBean : cache.commentList) {
            view.getCommentDisplay().showComment(commentItemBean);
        }
        // Draining the list after showing it means each queued comment is displayed once, even if
        // the same cache object arrives again.
        cache.commentList.clear();
        // 禁言与置顶权限
        if (UserManager.isBoss()) {
            // A new listener replaces the old one on every call; it reads the recruit detail when
            // the action fires, not when it is installed.
            view.getCommentDisplay().setOnActionListener(new CommentActionListener() {
                @Override
                public void onForbid(CommentItemBean comment) {
                    AnchorStatusInfo statusInfo = viewModel.recruitDetailLiveData.getValue();
                    // If the detail has not loaded yet, the forbid action is dropped without
                    // feedback.
                    if (statusInfo != null && statusInfo.detail != null) {
                        viewModel.forbidChat(statusInfo.detail.recordId, statusInfo.detail.liveRoomId, comment.msgSenderId);
                    }
                }

                @Override
                public void onPlaceTop(CommentItemBean comment) {
                    AnchorStatusInfo statusInfo = viewModel.recruitDetailLiveData.getValue();
                    // Same guard as for forbid: without a loaded detail, the place-top request is
                    // not sent.
                    if (statusInfo != null && statusInfo.detail != null) {
                        viewModel.placeTop(statusInfo.detail.recordId, statusInfo.detail.liveRoomId, comment.msgId);
                    }
                }
            });
        }
    }

    public void clearComments() {
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().release();
        }
    }
}
