/*
 * Shows a grid of gifts whose icon, badge and caption depend on two timers: an unlock countdown
 * measured from the startTime given at construction, and a per-gift cool-down measured from the
 * gift's latest refresh time. setGifts swaps in the list and rebinds every row; each bind resets
 * the gift's send count, picks the frozen or normal icon and forwards taps to the
 * OnGiftClickListener. The shownGifts list, filled through markShown, is read on each later bind
 * to suppress the new-unlock badge for gifts already marked.
 */
package com.mitera.bradelia.live.bluecollar.audience.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.core.BlueCollarUtils;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnGiftClickListener clickListener;
    /**
     * Reference point in epoch milliseconds for every gift's unlock countdown, since it is
     * subtracted from System.currentTimeMillis.
     */
    private long startTime;
    private List<GiftBean> gifts = new ArrayList<>();
    /**
     * Gifts whose new-unlock badge has been marked as seen; membership is checked with equals.
     */
    private List<GiftBean> shownGifts = new ArrayList<>();

    public GiftListAdapter(Context context, OnGiftClickListener listener, long startTime) {
        this.context = context;
        this.clickListener = listener;
        this.startTime = startTime;
    }

    public void setGifts(List<GiftBean> gifts) {
        // The given list is kept as is rather than copied, and every row is rebound.
        this.gifts = gifts;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGift((GiftViewHolder) holder, position);
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(LiveResources.LayoutRes.live_bluecollar_item_gift_gird_list, parent, false);
        return new GiftViewHolder(view);
    }

    public void bindGift(final GiftViewHolder holder, int position) {
        final GiftBean gift = getGift(position);
        if (gift == null) {
            return;
        }

        // Each bind resets the gift's send count to 0, so a row rebuilt on scroll or refresh
        // starts from zero.
        gift.setTheSendGiftSize(0);
        holder.bind(gift);
        // The listener captures the gift of this bind; a recycled holder gets a new listener at
        // its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGiftClick(gift);
                }
            }
        });
    }

    public long remainingUnlockSeconds(GiftBean gift) {
        // Integer division drops partial seconds: with unlockSeconds 300 and 120.9 s elapsed since
        // startTime, elapsed counts as 120 and 180 is returned; the result goes negative once the
        // unlock time has passed.
        return gift.unlockSeconds - (System.currentTimeMillis() - startTime) / 1000;
    }

    public long remainingCoolDownSeconds(GiftBean gift) {
        // Same arithmetic against the gift's latest refresh time: coolDownSeconds 60 refreshed
        // 45.5 s ago returns 15.
        return gift.coolDownSeconds - (System.currentTimeMillis() - gift.getTheLatestRefreshTime()) / 1000;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(gifts);
    }

    private GiftBean getGift(int position) {
        return LList.getElement(gifts, position);
    }

    public void markShown(GiftBean gift) {
        // Adding only when absent keeps each gift once; nothing is rebound here, so a row's badge
        // changes at that row's next bind.
        if (!shownGifts.contains(gift)) {
            shownGifts.add(gift);
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftBean gift);
    }

    public final class GiftViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView ivGift;
        private final MTextView tvTitle;
        private final MTextView tvDesc;
        private final MTextView tvNewUnlock;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ivGift = itemView.findViewById(LiveResources.IdRes.sdv_live_gift);
            tvTitle = itemView.findViewById(LiveResources.IdRes.tv_live_gift_title);
            tvDesc = itemView.findViewById(LiveResources.IdRes.tv_live_gift_des);
            tvNewUnlock = itemView.findViewById(LiveResources.IdRes.tv_new_unlock);
        }

        public void bind(GiftBean gift) {
            long unlockSeconds = remainingUnlockSeconds(gift);
            long coolDownSeconds = remainingCoolDownSeconds(gift);
            // Time left on either timer shows the frozen icon, e.g. unlock at -5 with 12 seconds
            // of cool-down left is still frozen.
            if (unlockSeconds > 0 || coolDownSeconds > 0) {
                if (!TextUtils.isEmpty(gift.frozenTinyUrl)) {
                    ivGift.setImageURI(Uri.parse(gift.frozenTinyUrl));
                }
            } else {
                if (!TextUtils.isEmpty(gift.tinyUrl)) {
                    ivGift.setImageURI(Uri.parse(gift.tinyUrl));
                }
            }

            // Gifts for which isMaxScreenGift is true always show the badge on the ff4a55
            // background; the rest use the 37c2bc background and show it only when showTip holds.
            if (gift.isMaxScreenGift()) {
                tvNewUnlock.setText("");
                tvNewUnlock.setVisibility(View.VISIBLE);
                tvNewUnlock.setBackgroundResource(LiveResources.DrawableRes.live_bg_r3_ff4a55);
            } else {
                tvNewUnlock.setText("");
                tvNewUnlock.setBackgroundResource(LiveResources.DrawableRes.live_bg_r3_37c2bc);
                // 仅对已解锁且尚未展示过的礼物显示标签
                boolean showTip = unlockSeconds < 0 && gift.unlockSeconds > 0 && !shownGifts.contains(gift);
                tvNewUnlock.setVisibility(showTip ? View.VISIBLE : View.GONE);
            }

            // Exactly 0 remaining falls to the else branch, so the caption is built from the
            // unlock value 0 rather than from the cool-down.
            if (unlockSeconds < 0) {
                // After unlock, a running cool-down shows its remaining seconds; once it has run
                // out a fixed text is set instead.
                if (coolDownSeconds > 0) {
                    tvDesc.setText(BlueCollarUtils.formatDuration(coolDownSeconds, "", ""), View.GONE);
                    tvDesc.setTextColor(Color.parseColor(""));
                } else {
                    tvDesc.setText("", View.GONE);
                    tvDesc.setTextColor(Color.parseColor(""));
                }
            } else {
                tvDesc.setText(
                        BlueCollarUtils.formatDuration(unlockSeconds, "", ""),
                        View.GONE
                );
                tvDesc.setTextColor(Color.parseColor(""));
            }
            tvTitle.setText(gift.name, View.GONE);
        }
    }
}
