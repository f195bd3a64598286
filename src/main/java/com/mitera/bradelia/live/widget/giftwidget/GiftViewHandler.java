/*
 * Callbacks RewardLayout uses to bind, compare, copy and animate gift rows; isSameGift decides
 * when a new gift merges into a shown row instead of adding a new one.
 */
package com.mitera.bradelia.live.widget.giftwidget;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * RewardLayout 的礼物条目：绑定视图、判断同一份礼物（连击合并）、复制与动画
 */
public interface GiftViewHandler<T> {
    View bindGiftView(View itemView, T gift);

    void onGiftAdded(T gift);

    void onGiftRemoved(T gift);

    void playAnimation(View giftView);

    AnimationSet createAnimationSet();

    boolean isSameGift(T gift1, T gift2);

    T cloneGift(T gift);
}
