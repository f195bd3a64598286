/*
 * Wraps the comment area of the audience screen. It looks up the comment list, input row, avatar,
 * gift, full/shrink and message-switch icons once, and exposes them through getters. Two bulk
 * operations act on these views. resetCommentViews hides the controls and restores the list's
 * bottom margin. setCommentVisible shows or hides all five views together, and a boolean flag
 * makes repeated calls with the same value do nothing.
 */
package com.mitera.bradelia.live.get.audience.mvp.view;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.widget.CCommentDisplayView;
import com.mitera.bradelia.views.MTextView;

public class CommentPanelHolder implements BaseView {

    private View rootView;
    private CCommentDisplayView commentDisplay;
    private View commentInputLayout;
    private MTextView commentInputText;
    private SimpleDraweeView commentInputAvatar;
    private ImageView giftIcon;

    private ImageView fullShrinkIcon;
    private ImageView msgSwitchIcon;
    /**
     * Last visibility applied through setCommentVisible. It starts true, and resetCommentViews
     * does not change it.
     */
    private boolean commentVisible;


    public CommentPanelHolder(View rootView) {
        this.rootView = rootView;
        commentDisplay = rootView.findViewById(LiveResources.IdRes.view_comment_display);
        commentInputLayout = rootView.findViewById(LiveResources.IdRes.cl_comment_input);
        commentInputText = rootView.findViewById(LiveResources.IdRes.tv_comment_input);
        fullShrinkIcon = rootView.findViewById(LiveResources.IdRes.imageView_full_shrink);
        commentInputAvatar = rootView.findViewById(LiveResources.IdRes.iv_comment_input_avatar);
        giftIcon = rootView.findViewById(LiveResources.IdRes.iv_gift);
        msgSwitchIcon = rootView.findViewById(LiveResources.IdRes.imageViewMsgSwitch);
        commentVisible = true;
    }

    public View getRootView() {
        return rootView;
    }

    public CCommentDisplayView getCommentDisplay() {
        return commentDisplay;
    }

    public MTextView getCommentInputText() {
        return commentInputText;
    }

    public View getCommentInputLayout() {
        return commentInputLayout;
    }

    public SimpleDraweeView getCommentInputAvatar() {
        return commentInputAvatar;
    }

    public ImageView getGiftIcon() {
        return giftIcon;
    }

    public ImageView getFullShrinkIcon() {
        return fullShrinkIcon;
    }

    public ImageView getMsgSwitchIcon() {
        return msgSwitchIcon;
    }


    public void setMsgSwitchSelected(boolean selected) {
        msgSwitchIcon.setSelected(selected);
    }

    /**
     * Hides the input row and the three icons but leaves the comment list itself visible. It then
     * asks the list to hide its announcement.
     */
    public void resetCommentViews() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) commentDisplay.getLayoutParams();
        // Writes the dimension resource, in pixels, into the list's existing params object. No new
        // params are set here, so the margin applies when the list is next laid out.
        params.bottomMargin = rootView.getContext().getResources().getDimensionPixelSize(LiveResources.DimenRes.live_comment_list_margin_bottom);
        fullShrinkIcon.setVisibility(View.GONE);
        msgSwitchIcon.setVisibility(View.GONE);
        commentInputLayout.setVisibility(View.GONE);
        giftIcon.setVisibility(View.GONE);
        commentDisplay.hideAnnounce();
    }

    public void setCommentVisible(boolean visible) {
        // Skips the work when nothing changes. For example, after resetCommentViews the flag can
        // still be true, and a call with true then returns here without showing the hidden
        // controls.
        if (commentVisible == visible) return;

        commentVisible = visible;

        // GONE rather than INVISIBLE, so hidden views also give up their layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        commentDisplay.setVisibility(visibility);
        commentInputLayout.setVisibility(visibility);
        fullShrinkIcon.setVisibility(visibility);
        giftIcon.setVisibility(visibility);
        msgSwitchIcon.setVisibility(visibility);
    }
}
