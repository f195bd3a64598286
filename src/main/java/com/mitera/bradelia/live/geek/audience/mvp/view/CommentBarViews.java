/*
 * Looks up the comment bar's controls once from a parent view and hands them to callers. Beyond
 * the getters it offers two visibility changes. One reduces the bar to its comment list. The other
 * shows or hides the main controls together, remembering the last applied state in a flag so
 * repeated calls do nothing.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.widget.CCommentDisplayView;
import com.mitera.bradelia.views.MTextView;

/**
 * 讨论评论条
 */

public class CommentBarViews implements BaseView {
    private View rootView;
    private CCommentDisplayView commentDisplay;
    private LotteryDrawView lotteryView;
    private MTextView commentInputText;
    private View commentInputLayout;
    private SimpleDraweeView avatarView;
    private ImageView giftIcon;
    private ImageView fullShrinkIcon;
    private ImageView msgSwitchIcon;
    /**
     * Last value applied by setControlsVisible. It starts true, so a first call with true changes
     * nothing.
     */
    private boolean visible;

    public CommentBarViews(View parent) {
        this.rootView = parent;
        commentDisplay = parent.findViewById(LiveResources.IdRes.view_comment_display);
        commentInputLayout = parent.findViewById(LiveResources.IdRes.cl_comment_input);
        commentInputText = parent.findViewById(LiveResources.IdRes.tv_comment_input);
        fullShrinkIcon = parent.findViewById(LiveResources.IdRes.imageView_full_shrink);
        avatarView = parent.findViewById(LiveResources.IdRes.iv_comment_input_avatar);
        giftIcon = parent.findViewById(LiveResources.IdRes.iv_gift);
        msgSwitchIcon = parent.findViewById(LiveResources.IdRes.imageViewMsgSwitch);
        lotteryView = parent.findViewById(LiveResources.IdRes.ldv_lottery);
        visible = true;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public CCommentDisplayView getCommentDisplay(){
        return commentDisplay;
    }

    public LotteryDrawView getLotteryView() { return lotteryView; }

    public MTextView getCommentInputText(){
        return commentInputText;
    }

    public View getCommentInputLayout(){
        return commentInputLayout;
    }

    public SimpleDraweeView getAvatarView(){
        return avatarView;
    }

    public ImageView getGiftIcon(){
       return giftIcon;
    }

    public ImageView getFullShrinkIcon() {
        return fullShrinkIcon;
    }

    public ImageView getMsgSwitchIcon(){
      return msgSwitchIcon;
    }

    public void setMsgSwitchSelected(boolean isSelect){
         msgSwitchIcon.setSelected(isSelect);
    }

    public void showCommentListOnly(){
        // The cast requires the comment display to sit directly in a ConstraintLayout. The margin
        // is changed on the existing params object, and the visibility changes below trigger a
        // layout pass that picks it up.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commentDisplay.getLayoutParams();
        layoutParams.bottomMargin = rootView.getContext().getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
        fullShrinkIcon.setVisibility(View.GONE);
        msgSwitchIcon.setVisibility(View.GONE);
        commentInputLayout.setVisibility(View.GONE);
        giftIcon.setVisibility(View.GONE);
        commentDisplay.setVisibility(View.VISIBLE);
        commentDisplay.hideAnnounce();
    }

    public void setControlsVisible(boolean visible) {
        // Returns early when the flag already matches. showCommentListOnly does not touch the
        // flag, so after it a call with true, while the flag is still true, leaves those controls
        // hidden.
        if (this.visible == visible) return;
        this.visible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The lottery view and avatar are outside this group and keep their own visibility.
        commentDisplay.setVisibility(visibility);
        commentInputLayout.setVisibility(visibility);
        fullShrinkIcon.setVisibility(visibility);
        giftIcon.setVisibility(visibility);
        msgSwitchIcon.setVisibility(visibility);
    }
}
