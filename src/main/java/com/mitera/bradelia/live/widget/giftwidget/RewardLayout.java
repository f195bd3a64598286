/*
 * Shows gift rows stacked vertically through a GiftViewHandler adapter, and does nothing until
 * setAdapter is called. addGift either merges a gift the adapter calls the same into its shown
 * row, raising the count and replaying the animation, or adds a new row. For a new row, it evicts
 * the oldest row when two are already shown and inflates a row for a clone of the gift. shownGifts
 * and shownViews are parallel lists kept at the same indexes. Each add or merge restarts a 3 s
 * removal timer.
 */
package com.mitera.bradelia.live.widget.giftwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物打赏的浮层：最多同时显示两条，同一人送的同一礼物合并计数并重播数量动画，每条停留3秒后移除
 */
public class RewardLayout extends LinearLayout {

    private static final int MAX_SHOWN = 2;
    private static final long STAY_MILLIS = 3000;

    private GiftViewHandler<GiftBean> adapter;
    private final List<GiftBean> shownGifts = new ArrayList<>();
    private final List<View> shownViews = new ArrayList<>();

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(GiftViewHandler<GiftBean> adapter) {
        this.adapter = adapter;
    }

    public void addGift(GiftBean gift) {
        if (adapter == null || gift == null) {
            return;
        }
        for (int i = 0; i < shownGifts.size(); i++) {
            GiftBean shown = shownGifts.get(i);
            if (adapter.isSameGift(shown, gift)) {
                // A count of 0 or less still adds 1. The incoming gift is only read; only the
                // shown copy is changed.
                shown.setTheSendGiftSize(shown.getTheSendGiftSize() + Math.max(1, gift.giftCount));
                View view = shownViews.get(i);
                adapter.bindGiftView(view, shown);
                adapter.playAnimation(view);
                scheduleRemove(view, shown);
                return;
            }
        }
        if (shownGifts.size() >= MAX_SHOWN) {
            removeGift(0);
        }
        GiftBean copy = adapter.cloneGift(gift);
        if (copy == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(LiveResources.LayoutRes.live_item_gift_reward, this, false);
        adapter.bindGiftView(view, copy);
        addView(view);
        shownGifts.add(copy);
        shownViews.add(view);
        adapter.onGiftAdded(copy);
        view.startAnimation(adapter.createAnimationSet());
        scheduleRemove(view, copy);
    }

    /**
     * Stamps the gift with a fresh nanoTime. The delayed check removes the row only if that stamp
     * is still the latest. Example: a gift added at 0 s and merged at 2 s is kept by the 3 s
     * check, and the 5 s check removes it. Rows already evicted or cleared give index -1 and are
     * skipped.
     */
    private void scheduleRemove(final View view, final GiftBean gift) {
        gift.setTheLatestRefreshTime(System.nanoTime());
        final long refreshTime = gift.getTheLatestRefreshTime();
        postDelayed(() -> {
            int index = shownViews.indexOf(view);
            // 期间又合并了一次的条目按新的时间再停留
            if (index >= 0 && shownGifts.get(index).getTheLatestRefreshTime() == refreshTime) {
                removeGift(index);
            }
        }, STAY_MILLIS);
    }

    private void removeGift(int index) {
        View view = shownViews.remove(index);
        GiftBean gift = shownGifts.remove(index);
        view.clearAnimation();
        removeView(view);
        adapter.onGiftRemoved(gift);
    }

    public void clear() {
        while (!shownViews.isEmpty()) {
            removeGift(0);
        }
    }
}
