/*
 * One video tile. It holds a container for the engine's SurfaceView, a role-and-name bar, and an
 * invite placeholder shown while the member has not joined. Children are looked up in
 * onFinishInflate, so the view must be inflated from a layout that holds those ids before any
 * setter runs. setSurfaceView attaches the picture and hides the placeholder. setVideoInfo and
 * clearVideoInfo set the member whose name refreshInviteView uses.
 */
package com.mitera.bradelia.module.videointerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.videointerview.video.beans.VideoInfoBean;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 一路视频的窗口 (multi_geek_video_item_layout): 引擎的画面, 身份栏, 以及对方未加入时的邀请占位
 */
public class BaseVideoView extends FrameLayout {
    private FrameLayout videoContainer;
    private View roleParent;
    private TextView roleText;
    private TextView nameText;
    private View inviteView;
    private SimpleDraweeView inviteBackground;
    private TextView inviteText;
    private View inviteClose;

    /**
     * Kept so the same view is not re-attached and so z-order can be applied to it.
     */
    private SurfaceView surfaceView;
    private VideoInfoBean videoInfo;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoContainer = findViewById(R.id.videoItemContainer);
        roleParent = findViewById(R.id.videoItemRoleParent);
        roleText = findViewById(R.id.videoItemRole);
        nameText = findViewById(R.id.videoItemName);
        inviteView = findViewById(R.id.videoItemInvite);
        inviteBackground = findViewById(R.id.videoItemInviteBackground);
        inviteText = findViewById(R.id.videoItemInviteText);
        inviteClose = findViewById(R.id.videoItemInviteClose);
    }

    public void setSurfaceView(SurfaceView view) {
        // Passing the same view again, including null twice, does nothing, so repeated calls do
        // not tear down the picture.
        if (surfaceView == view) {
            return;
        }
        // Any previous surface is removed even when the new one is null; the container is then
        // empty and the placeholder's visibility stays as it was.
        videoContainer.removeAllViews();
        surfaceView = view;
        if (view != null) {
            // A View can have only one parent, so it is detached from its previous tile or window
            // first; otherwise addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            videoContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // 有了画面就不再显示邀请占位
            inviteView.setVisibility(GONE);
        }
    }

    /**
     * 小窗口的画面要盖在大窗口的画面之上
     */
    public void setZOrderOnTop(boolean onTop) {
        if (surfaceView != null) {
            // A media-overlay surface is drawn above regular SurfaceViews, which lets a small
            // tile's picture show over the main one; with no surface yet, the call does nothing.
            surfaceView.setZOrderMediaOverlay(onTop);
        }
    }

    public void setRoleParentVisible(boolean visible) {
        roleParent.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoInfo(VideoInfoBean info) {
        videoInfo = info;
        // A null info is stored, so refreshInviteView falls back to the waiting-for-candidate
        // text. The role and name labels keep their old text, whereas clearVideoInfo also blanks
        // them.
        if (info == null) {
            return;
        }
        // ROLE.GEEK gets the candidate label; every other role, including null, gets the
        // interviewer label.
        roleText.setText(info.role == ROLE.GEEK ? "候选人" : "面试官");
        nameText.setText(info.nickName);
    }

    public void clearVideoInfo() {
        videoInfo = null;
        roleText.setText("");
        nameText.setText("");
    }

    public void setInviteViewVisible(boolean visible) {
        inviteView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInviteViewBackgroundUrl(String url) {
        inviteBackground.setImageURI(StringUtils2.toUri(url));
    }

    public void setInviteCloseViewVisible(boolean visible) {
        inviteClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInviteViewOnClickListener(OnClickListener listener) {
        // The listener goes on the close button only, not on the whole placeholder.
        inviteClose.setOnClickListener(listener);
    }

    /**
     * 按当前成员刷新占位文案: 没有成员时等候选人, 有成员时等这个人加入
     */
    public void refreshInviteView() {
        // Reads the stored info, so call this after setVideoInfo or clearVideoInfo; for example,
        // nickName X gives 等待X加入.
        if (videoInfo == null) {
            inviteText.setText("等待候选人加入");
        } else {
            inviteText.setText("等待" + videoInfo.nickName + "加入");
        }
    }
}
