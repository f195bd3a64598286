/*
 * A circular "jump" button that wraps an inflated round button plus an arrow icon, keeps the inner
 * button's enabled state and icon in step, and forwards clicks from the inner button. When its
 * parent is a ConstraintLayout, it can also animate itself between two positions. moveToBottom
 * snapshots the parent's constraints and pins the view to the parent's bottom edge, and moveToTop
 * reuses that snapshot to push the view below the parent, so moveToTop does nothing until
 * moveToBottom has found a ConstraintLayout parent.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.views.SingleClickListener;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BottomCircleButton extends FrameLayout {

    private ZPUIRoundButton jumpButton;
    private ImageView jumpIcon;
    /**
     * Starts true, and the constructor replaces it with the bcb_enable attribute before initView
     * applies it to the inner views.
     */
    private boolean enabled = true;

    private ConstraintLayout parentLayout;
    /**
     * Both sets are cloned afresh from the parent on every moveToBottom call. moveToBottom edits
     * topConstraints to anchor the view at the bottom, and moveToTop edits bottomConstraints, the
     * copy taken at the most recent moveToBottom.
     */
    private ConstraintSet bottomConstraints = new ConstraintSet();
    private ConstraintSet topConstraints = new ConstraintSet();

    public BottomCircleButton(Context context) {
        this(context, null);
    }

    public BottomCircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attribute falls back to the field's current value, so a missing bcb_enable keeps the
        // button enabled.
        TypedArray a = context.obtainStyledAttributes(attrs, GeekResourceIds.StyleableRes.BottomCircleButton);
        enabled = a.getBoolean(GeekResourceIds.StyleableRes.BottomCircleButton_bcb_enable, enabled);
        // The TypedArray is recycled before initView, which only needs the already-copied boolean.
        a.recycle();

        initView();
    }

    private void initView() {
        // Inflated without attaching so the enabled state and icon are set before addView puts the
        // content into this frame.
        View view = LayoutInflater.from(getContext()).inflate(GeekResourceIds.LayoutRes.geek_bottom_circle_button, this, false);
        jumpButton = view.findViewById(GeekResourceIds.IdRes.btn_jump);
        jumpIcon = view.findViewById(GeekResourceIds.IdRes.iv_jump);
        setEnable(enabled);
        addView(view);
    }

    /**
     * Depends on jumpButton and jumpIcon, which initView assigns, so it must not run before
     * construction finishes.
     */
    public void setEnable(boolean enable) {
        enabled = enable;
        jumpButton.setEnabled(enable);
        // Disabled state swaps in the _50 variant of the arrow drawable instead of dimming the
        // icon view itself.
        jumpIcon.setBackgroundResource(enable ? GeekResourceIds.DrawableRes.geek_ic_arrow_right : GeekResourceIds.DrawableRes.geek_ic_arrow_right_50);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Clicks are taken from the inner button, so the View passed on is jumpButton, not this
        // frame. A null listener still installs a wrapper that ignores clicks rather than clearing
        // it.
        jumpButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Animates the button so it sits on the bottom edge of its ConstraintLayout parent.
     */
    public void moveToBottom() {
        // Re-reading the parent here refreshes both snapshots, so later constraint edits made
        // elsewhere in the parent are kept.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof ConstraintLayout) {
            parentLayout = (ConstraintLayout) parent;
            bottomConstraints.clone(parentLayout);
            topConstraints.clone(parentLayout);
        }
        // parentLayout can still hold a ConstraintLayout from an earlier call even if the current
        // parent is something else.
        if (parentLayout == null) {
            return;
        }
        TransitionManager.beginDelayedTransition(parentLayout);
        // ConstraintSet entries are keyed by view id, so this view needs an id in the parent for
        // the constraints to apply.
        int viewId = getId();
        // Dropping the top anchor leaves only the bottom connection, so the view sits flush with
        // the parent's bottom.
        topConstraints.clear(viewId, ConstraintSet.TOP);
        topConstraints.constrainWidth(viewId, ConstraintSet.WRAP_CONTENT);
        topConstraints.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT);
        topConstraints.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        topConstraints.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        topConstraints.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        topConstraints.applyTo(parentLayout);

    }

    /**
     * Animates the button so its top aligns with the parent's bottom edge, moving it out of view.
     */
    public void moveToTop() {
        // Only works after moveToBottom has stored a ConstraintLayout parent and filled
        // bottomConstraints.
        if (parentLayout == null) {
            return;
        }
        TransitionManager.beginDelayedTransition(parentLayout);
        int viewId = getId();
        // The bottom anchor is removed so that the top-to-bottom connection alone decides the
        // position.
        bottomConstraints.clear(viewId, ConstraintSet.BOTTOM);
        bottomConstraints.constrainWidth(viewId, ConstraintSet.WRAP_CONTENT);
        bottomConstraints.constrainHeight(viewId, ConstraintSet.WRAP_CONTENT);
        bottomConstraints.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        bottomConstraints.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        bottomConstraints.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        bottomConstraints.applyTo(parentLayout);
    }

}
