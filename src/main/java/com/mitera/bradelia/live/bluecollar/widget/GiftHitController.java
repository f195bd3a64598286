/*
 * Turns a DoubleHitView into a gift combo button. show stores the gift and starts the hit
 * animation, and each tap reports onGiftClick. When the animation finishes or is stopped, the view
 * is hidden and onGiftHit fires for the stored gift. hide clears the gift first, so an end that
 * follows it only hides the view.
 */
package com.mitera.bradelia.live.bluecollar.widget;

import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.live.bluecollar.bean.GiftBean;

import zpui.lib.ui.animation.DoubleHitView;

/**
 * 连击按钮：送出礼物后显示，点击为连击，连击结束（倒计时走完或停止）后隐藏并回调 onGiftHit
 */
public class GiftHitController {

    public interface GiftHitCallback {
        void onGiftHit(GiftBean giftBean);

        void onGiftClick(GiftBean giftBean);
    }

    private final DoubleHitView view;
    private GiftBean gift;
    private GiftHitCallback callback;

    public GiftHitController(DoubleHitView view) {
        this.view = view;
        // With a null view nothing is wired, and show and hide only update the stored gift.
        if (view == null) {
            return;
        }
        view.setDoubleHitCallback(new DoubleHitView.DoubleHitCallback() {
            @Override
            public void onHitFinished() {
                finishHit();
            }

            @Override
            public void onHitStopped() {
                finishHit();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && gift != null) {
                    callback.onGiftClick(gift);
                }
            }
        });
    }

    public void setCallback(GiftHitCallback callback) {
        this.callback = callback;
    }

    public void show(GiftBean gift) {
        // gift must be non-null here because its tinyUrl is read below.
        this.gift = gift;
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(gift.tinyUrl)) {
            view.setCenterImage(gift.tinyUrl);
        }
        view.setVisibility(View.VISIBLE);
        view.startHitAnimation();
    }

    /**
     * 礼物已经送出时收起：不再回调 onGiftHit
     */
    public void hide() {
        // Cleared before the animation is stopped so that, if stopping triggers onHitStopped,
        // finishHit finds no gift and skips onGiftHit.
        gift = null;
        if (view != null) {
            view.setVisibility(View.GONE);
            view.stopHitAnimation();
        }
    }

    private void finishHit() {
        // Reached only through the view's own callbacks, so view is non-null here.
        view.setVisibility(View.GONE);
        if (gift == null) {
            return;
        }
        if (callback != null) {
            callback.onGiftHit(gift);
        }
    }
}
