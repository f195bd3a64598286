/*
 * Drives a gift's combo-hit view through a show, hit and hide cycle. showGift stores the gift,
 * sets its small image and slides the view in; once the slide-in ends, the view's hit animation
 * starts. When that hit animation finishes or is stopped, the view slides back out and the
 * listener receives the stored gift. Clicks on the view also report the stored gift to the
 * listener. The gift, the listener and the last slide-out animation are shared between these
 * callbacks, so a new slideIn can cancel a slide-out that is still running.
 */
package com.mitera.bradelia.live.geek.audience.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;

import zpui.lib.ui.animation.DoubleHitView;
import zpui.lib.ui.utils.DensityUtils;

public class GiftDoubleHitController {
    /**
     * May be null; then the constructor attaches no callbacks and both slide methods return
     * without animating.
     */
    DoubleHitView view;
    /**
     * Most recent gift passed to showGift; every listener callback reports this value, or null
     * before the first showGift.
     */
    GiftBean gift;
    GiftActionListener listener;
    AnimatorSet slideOutAnim;

    public static interface GiftActionListener {
        public void onGiftHit(GiftBean gift);

        public void onGiftClick(GiftBean gift);
    }


    public GiftDoubleHitController(DoubleHitView view) {
        this.view = view;
        if (view == null) {
            return;
        }
        // Both hit outcomes end the same way: the view slides out and the listener, if set, gets
        // the current gift.
        view.setDoubleHitCallback(new DoubleHitView.DoubleHitCallback() {
            @Override
            public void onHitFinished() {
                slideOut();
                if (listener != null) {
                    listener.onGiftHit(gift);
                }
            }

            @Override
            public void onHitStopped() {
                slideOut();
                if (listener != null) {
                    listener.onGiftHit(gift);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupViewHelper.vibrate2(50L);
                if (listener != null) {
                    listener.onGiftClick(gift);
                }
            }
        });
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    public void showGift(GiftBean gift) {
        this.gift = gift;
        if (!TextUtils.isEmpty(gift.tinyUrl)) {
            view.setCenterImage(gift.tinyUrl);
        }
        slideIn();
    }


    /**
     * 滑入动画
     */
    public void slideIn() {
        // Cancelling also fires the slide-out's end listener, which hides the view, so the
        // visibility check below then lets the slide-in run.
        if (slideOutAnim != null && slideOutAnim.isRunning()) {
            slideOutAnim.cancel();
        }
        // A view that is already visible is not animated again, so a repeated showGift only swaps
        // the gift and its image.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator uiAnim = null;
        // Moves the view left from its rest position by 150 dp converted to pixels while fading it
        // in; slideOut reverses both over the same 500 ms.
        uiAnim = ObjectAnimator.ofFloat(view, "translationX", 0, -DensityUtils.dp2px(view.getContext(), 150.0F));
        uiAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.startHitAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator uiAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        animSet.setDuration(500);
        animSet.play(uiAnim).with(uiAlpha);
        animSet.start();
    }

    /**
     * 滑出动画
     */
    public void slideOut() {
        if (view == null) {
            return;
        }
        AnimatorSet animSet = new AnimatorSet();
        slideOutAnim = animSet;
        ObjectAnimator uiAnim;
        uiAnim = ObjectAnimator.ofFloat(view, "translationX", -DensityUtils.dp2px(view.getContext(), 150.0F), 0);
        ObjectAnimator uiAlpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        uiAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.stopHitAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.setDuration(500);
        animSet.play(uiAnim).with(uiAlpha);
        animSet.start();
    }
}
