/*
 * Shows a placeholder over a live video slot: an avatar, a role tag and waiting text for the
 * configured style, plus an animated loading image that runs until a render view is attached. Each
 * constructor reads live_style from XML (default 0) and calls initView, which inflates the layout,
 * looks up the child views, applies the style and starts the loading animation. setRenderView
 * later moves a video view into playerParent and stops the loading image, or clears it and
 * restarts the loading image. setError shows a message that hides itself after five seconds, and
 * setScale resizes text and padding from fixed base sizes.
 */
package com.mitera.bradelia.live.bluecollar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.LiveResources.Color2;
import com.mitera.bradelia.live.LiveResources.DrawableRes;
import com.mitera.bradelia.live.LiveResources.IdRes;
import com.mitera.bradelia.live.LiveResources.LayoutRes;
import com.mitera.bradelia.live.LiveResources.Styleable;
import com.zalsara.lbase.util.Scale;

import zpui.lib.ui.progressbar.ZPUIProgressBar;
import zpui.lib.ui.utils.DensityUtils;

public class LivePlaceHolderView extends FrameLayout {

    protected TextView waitText, idTagText, errorText, stageApplyText;
    protected ImageView avatarView;
    protected ImageView loadingView;
    protected FrameLayout playerParent;
    protected int liveStyle = 0;
    protected float scale = 1.0f;
    ZPUIProgressBar progressBar;

    /**
     * Posted by setError and removed at the start of each setError call, so only the latest
     * message's five-second timer can hide the error text.
     */
    Runnable hideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            errorText.setVisibility(View.GONE);
        }
    };

    public LivePlaceHolderView(Context context) {
        this(context, null);
    }

    public LivePlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled right after the one integer is read; initView receives the
        // style value rather than the attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.live_place_holder);
        int quickChatStyle = a.getInt(Styleable.live_place_holder_live_style, 0);
        a.recycle();
        initView(quickChatStyle);
    }

    public LivePlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.live_place_holder);
        int liveStyle = a.getInt(Styleable.live_place_holder_live_style, 0);
        a.recycle();
        initView(liveStyle);
    }

    protected void initView(int liveStyle) {
        this.liveStyle = liveStyle;
        View.inflate(getContext(), LayoutRes.live_bluecollar_placeholder_view, this);
        avatarView = findViewById(IdRes.live_avatar);
        waitText = findViewById(IdRes.tv_wait_live);
        stageApplyText = findViewById(IdRes.tv_live_stage_apply);
        errorText = findViewById(IdRes.tv_live_error);
        idTagText = findViewById(IdRes.tv_id_tag);
        loadingView = findViewById(IdRes.live_loading);
        playerParent = findViewById(IdRes.live_player_parent);
        // An empty listener still makes the container clickable, so taps on the video area are
        // consumed here instead of reaching this view's own click handling.
        playerParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Must run after every findViewById above, because setLiveStyle and setLoadingVisible
        // dereference these fields.
        setLiveStyle(liveStyle);
        //设置默认的loading view
        setLoadingVisible(true);
    }

    public void setError(String msg) {
        errorText.removeCallbacks(hideErrorRunnable);
        // An error is shown only while a render view is attached; an empty message, or no video
        // child, hides any current error immediately.
        if (!TextUtils.isEmpty(msg) && playerParent.getChildCount() > 0) {
            errorText.setText(msg);
            errorText.setVisibility(VISIBLE);
            errorText.postDelayed(hideErrorRunnable, 5000);
        } else {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * @return 返回当前直播类型
     */
    public int getLiveStyle() {
        return liveStyle;
    }

    /**
     * @param liveStyle 设置直播类型
     */
    public void setLiveStyle(int liveStyle) {
        this.liveStyle = liveStyle;
        idTagText.setVisibility(VISIBLE);
        // Style 0 shows the anchor tag, 1 the recruiter tag and 2 the job-seeker tag; styles 0 and
        // 1 use the same avatar image.
        if (liveStyle == 0) {
            idTagText.setText("主播");
            waitText.setText("等待主播上台");
            avatarView.setImageResource(LiveResources.DrawableRes2.ic_live_bluecollar_recruiter);
            idTagText.setBackgroundResource(DrawableRes.live_bg_bluecollar_anchor_tag);
        } else if (1 == liveStyle) {
            waitText.setText("等待招聘者上台");
            idTagText.setText("招聘方");
            avatarView.setImageResource(LiveResources.DrawableRes2.ic_live_bluecollar_recruiter);
            idTagText.setBackgroundResource(DrawableRes.live_bg_bluecollar_recruiter_tag);
        } else if (2 == liveStyle) {
            waitText.setText("等待求职者上台");
            idTagText.setText("求职方");
            avatarView.setImageResource(LiveResources.DrawableRes2.ic_live_bluecollar);
            idTagText.setBackgroundResource(DrawableRes.live_bg_bluecollar_work_tag);
        } else {
            // An unknown style hides the tag; setting a known style again shows it.
            idTagText.setVisibility(GONE);
        }
    }

    /**
     * Equal or non-positive values are ignored, and scale starts at 1.0, so a first call with 1.0
     * leaves the inflated layout's own sizes untouched.
     */
    public void setScale(float scale) {
        if (this.scale == scale || scale <= 0)
            return;
        this.scale = scale;
        // Sizes are base dip values times scale; for example, scale 0.5 gives 7.5dip wait text,
        // 6dip tag text and a tag padding of dip2px(2).
        waitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * scale);
        idTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        int padding = Scale.dip2px(getContext(), 4 * scale);
        idTagText.setPadding(padding, padding, padding, padding);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        stageApplyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        int px14 = Scale.dip2px(getContext(), 14 * scale);
        int px6 = Scale.dip2px(getContext(), 6 * scale);
        // The error text's vertical padding is half of the tag padding in pixels, so it scales
        // along with the tag.
        int halfPadding = padding / 2;
        stageApplyText.setPadding(px14, px6, px14, px6);
        errorText.setPadding(px6, halfPadding, px6, halfPadding);
    }

    public void setRenderView(View v) {
        // The loading image runs only while no render view is set; this happens before the early
        // return below, so re-adding the current view still stops it.
        setLoadingVisible(v == null);
        if (v == null) {
            playerParent.removeAllViews();
            playerParent.setVisibility(GONE);
        } else {
            // A view already in playerParent is left in place; a view in another ViewGroup is
            // detached first, because addView rejects a child that still has a parent.
            if (v.getParent() != null) {
                if (v.getParent() == playerParent) return;
                if (v.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    parent.removeView(v);
                }
            }
            // playerParent holds at most one child, which getRenderView relies on when it returns
            // the child at index 0.
            playerParent.removeAllViews();
            playerParent.setVisibility(VISIBLE);
            playerParent.addView(v);
        }
    }

    public void setProgressBarVisible(boolean isVisible) {
        if (isVisible) {
            // The bar is created once and reused; hiding removes it from this view but keeps the
            // instance for the next call.
            if (progressBar == null) {
                progressBar = new ZPUIProgressBar(getContext());
                progressBar.setLoadingColor(ContextCompat.getColor(getContext(), Color2.app_green));
                progressBar.setArcStrokeCap(1);
                progressBar.setStrokeWidth(DensityUtils.dp2px(getContext(), 5));
            }
            // The parent check prevents adding the same bar twice when it is already visible; it
            // is centred at 40dp square on top of the other children.
            if (progressBar.getParent() == null) {
                int size = DensityUtils.dp2px(getContext(), 40);
                FrameLayout.LayoutParams params = new LayoutParams(size, size);
                params.gravity = Gravity.CENTER;
                addView(progressBar, params);
            }
        } else {
            if (progressBar != null) {
                removeView(progressBar);
            }
        }
    }

    /**
     * 设置加载中图标
     */
    public void setLoadingVisible(boolean isVisible) {
        // The layout's loading image must hold an AnimationDrawable; with no drawable the call
        // does nothing.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        if (animationDrawable == null) return;
        if (isVisible) {
            loadingView.setVisibility(VISIBLE);
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        // Works like setLoadingVisible(false) but requires loadingView to hold a drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.stop();
        loadingView.setVisibility(GONE);
    }

    /**
     * @return 返回渲染的view
     */
    public View getRenderView() {
        return playerParent.getChildCount() > 0 ? playerParent.getChildAt(0) : null;
    }

    public void setStageApply(boolean isVisible) {
        stageApplyText.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setStageApplyClickListener(OnClickListener listener) {
        stageApplyText.setOnClickListener(listener);
    }
}
