/*
 * Stacks an optional ad image above a growing comment list, and hands the combo button to a
 * GiftHitController built on an outside DoubleHitView. The status field decides auto-scroll:
 * addComment jumps to the last item only while status is 0, a drag sets it to 1, and it returns to
 * 0 once scrolling stops at the bottom. The ad view's tag doubles as a marker that showAd has
 * accepted a picture. setKeyboardHidden checks that marker, so the ad comes back when the keyboard
 * closes only if one was loaded.
 */
package com.mitera.bradelia.live.bluecollar.widget.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.live.bluecollar.widget.GiftHitController;

import zpui.lib.ui.animation.DoubleHitView;

/**
 * 蓝领直播间评论区：上方广告位，下方评论列表，送礼后的连击按钮由外部的 DoubleHitView 显示。
 * status 为 0 时新评论自动滚到底部，1 表示用户在往上翻，不自动滚动
 */
public class CCommentDisplayView extends LinearLayout {
    private final SimpleDraweeView adView;
    private final RecyclerView commentList;
    private final CommentAdapter commentAdapter = new CommentAdapter();
    private GiftHitController hitController;
    private GiftHitController.GiftHitCallback hitCallback;
    /**
     * 0 follows new comments to the bottom; 1 leaves the user's scroll position alone.
     */
    private int status = 0;
    /**
     * Remembered so that an ad arriving while the keyboard is up stays hidden until the keyboard
     * closes.
     */
    private boolean keyboardHidden = true;

    public CCommentDisplayView(Context context) {
        this(context, null);
    }

    public CCommentDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        adView = new SimpleDraweeView(context);
        adView.setVisibility(GONE);
        // The size is given in dp and turned into pixels, e.g. density 3 gives 270 by 180 px.
        addView(adView, new LayoutParams((int) (90 * density), (int) (60 * density)));
        commentList = new RecyclerView(context);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(commentAdapter);
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    status = 1;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    status = 0;
                }
            }
        });
        // Zero height with weight 1 lets the list take whatever height the ad leaves.
        addView(commentList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void addComment(CommentItemBean comment) {
        commentAdapter.addComment(comment);
        if (status == 0) {
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // Guards against scrolling to position -1 when the list is empty.
        if (commentAdapter.getItemCount() > 0) {
            commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 键盘弹起时收起广告位，给输入框让出空间
     */
    public void setKeyboardHidden(boolean hidden) {
        keyboardHidden = hidden;
        // A null tag means showAd never accepted a url, so the ad stays hidden even with the
        // keyboard down.
        adView.setVisibility(hidden && adView.getTag() != null ? VISIBLE : GONE);
    }

    public void showAd(String picUrl, View.OnClickListener listener) {
        // An empty url leaves any ad already shown in place.
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        adView.setTag(picUrl);
        adView.setImageURI(picUrl);
        adView.setOnClickListener(listener);
        adView.setVisibility(keyboardHidden ? VISIBLE : GONE);
    }

    public void setOptionClickListener(CommentAdapter.OnOptionClickListener listener) {
        commentAdapter.setOnOptionClickListener(listener);
    }

    public void setDoubleHitView(DoubleHitView doubleHitView) {
        if (doubleHitView == null) {
            return;
        }
        hitController = new GiftHitController(doubleHitView);
        // hitCallback is kept on this view, so the listener may be set before or after the
        // DoubleHitView; whichever call comes second applies it.
        hitController.setCallback(hitCallback);
    }

    public void setDoubleHitListener(GiftHitController.GiftHitCallback callback) {
        hitCallback = callback;
        if (hitController != null) {
            hitController.setCallback(callback);
        }
    }

    public void showGiftHit(GiftBean gift) {
        if (hitController != null) {
            hitController.show(gift);
        }
    }

    public void hideGiftHit() {
        if (hitController != null) {
            hitController.hide();
        }
    }

    public void release() {
        hideGiftHit();
    }
}
