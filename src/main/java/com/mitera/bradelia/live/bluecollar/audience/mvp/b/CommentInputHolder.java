/*
 * Looks up the comment bar's child views once in the constructor, from a given root view, and
 * hands them out through getters for other code to bind. hideCommentViews and showCommentViews
 * switch the same five input-related views together. Neither method touches the comment display
 * view, so the comments stay visible while the input controls come and go.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.b;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bluecollar.widget.comment.CCommentDisplayView;
import com.mitera.bradelia.views.MTextView;

public class CommentInputHolder implements BaseView {
    private CCommentDisplayView commentDisplay;
    private MTextView commentInput;
    private SimpleDraweeView avatarView;
    private ImageView giftIcon;
    private TextView goUpButton;
    private TextView deliverButton;
    private View rootView;

    /**
     * Every id must exist under rootView. findViewById leaves a field null for a missing id, and
     * the visibility methods call the views without checks.
     */
    public CommentInputHolder(View rootView) {
        this.rootView = rootView;
        commentDisplay = rootView.findViewById(R.id.view_comment_display);
        commentInput = rootView.findViewById(R.id.tv_comment_input);
        avatarView = rootView.findViewById(R.id.iv_comment_input_avatar);
        giftIcon = rootView.findViewById(R.id.iv_gift);
        deliverButton = rootView.findViewById(R.id.tv_deliver);
        goUpButton = rootView.findViewById(R.id.tv_go_up);
    }

    public View getRootView() {
        return rootView;
    }

    public CCommentDisplayView getCommentDisplay() {
        return commentDisplay;
    }

    public MTextView getCommentInput() {
        return commentInput;
    }

    public ImageView getGiftIcon() {
        return giftIcon;
    }

    public TextView getGoUpButton() {
        return goUpButton;
    }

    public TextView getDeliverButton() {
        return deliverButton;
    }

    public SimpleDraweeView getAvatarView() {
        return avatarView;
    }

    /**
     * 隐藏评论输入相关控件
     */
    public void hideCommentViews() {
        // GONE rather than INVISIBLE, so the hidden controls also give up their layout space.
        commentInput.setVisibility(View.GONE);
        giftIcon.setVisibility(View.GONE);
        goUpButton.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        deliverButton.setVisibility(View.GONE);
    }

    /**
     * 显示评论输入相关控件
     */
    public void showCommentViews() {
        // Must cover the same views as hideCommentViews, so that a hide followed by a show
        // restores the bar exactly.
        commentInput.setVisibility(View.VISIBLE);
        giftIcon.setVisibility(View.VISIBLE);
        goUpButton.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        deliverButton.setVisibility(View.VISIBLE);
    }
}
