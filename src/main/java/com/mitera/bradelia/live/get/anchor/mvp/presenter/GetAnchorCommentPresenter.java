/*
 * Shows or hides the anchor page's comment display and pushes pending comments from
 * AnchorDialogState into it. The display starts hidden, and its visibility is changed only when
 * state.visible differs from the last value applied.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.view.View;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.holder.CommentDisplayHolder;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorDialogState;

/**
 * 主播页的评论区：开播后显示，收到的评论逐条加入
 */
public class GetAnchorCommentPresenter extends BaseViewHolder2<CommentDisplayHolder, AnchorDialogState> {

    private boolean isVisible;

    public GetAnchorCommentPresenter(CommentDisplayHolder holder) {
        super(holder);
        isVisible = false;
        holder.getCommentDisplay().setVisibility(View.GONE);
    }

    public void updateComments(AnchorDialogState state) {
        if (isVisible != state.visible) {
            isVisible = state.visible;
            view.getCommentDisplay().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // 待显示的评论加入评论区后清空，每条只加一次
        synchronized (state.comments) {
            // The list itself serves as the lock, so code that adds comments from another thread
            // must synchronize on the same list or this loop can hit a concurrent modification.
            for (CommentItemBean comment : state.comments) {
                view.getCommentDisplay().showComment(comment);
            }
            state.comments.clear();
        }
    }

    public void clearComments() {
        // Release is skipped when the holder has no comment display.
        if (view.getCommentDisplay() != null) {
            view.getCommentDisplay().release();
        }
    }
}
