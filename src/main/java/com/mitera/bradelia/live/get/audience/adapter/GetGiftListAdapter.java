/*
 * Shows a list of gifts and reports taps on them, with a cooldown flag that disables and fades
 * every item. updateGifts replaces the list and the flag together and rebinds all rows. Each row's
 * click handler reads the flag again at tap time, so taps are ignored while coolingDown is set,
 * even on a row bound before the flag changed.
 */
package com.mitera.bradelia.live.get.audience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.net.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看页的礼物列表：点礼物回调；刚送过礼物（冷却中）时礼物不可点
 */
public class GetGiftListAdapter extends RecyclerView.Adapter<GetGiftListAdapter.GiftHolder> {

    public interface OnGiftClickListener {
        void onGiftClick(GiftBean bean);
    }

    private final Context context;
    private final OnGiftClickListener listener;
    /**
     * Fixed at construction; onCreateViewHolder uses it to set each row's width.
     */
    private final boolean landscape;
    /**
     * Owned by the adapter: updateGifts copies items in, so later changes to the caller's list do
     * not appear until the next update.
     */
    private final List<GiftBean> gifts = new ArrayList<>();
    private boolean coolingDown;

    public GetGiftListAdapter(Context context, OnGiftClickListener listener, boolean landscape) {
        this.context = context;
        this.listener = listener;
        this.landscape = landscape;
    }

    public void updateGifts(List<GiftBean> gifts, boolean coolingDown) {
        this.gifts.clear();
        // A null list leaves the adapter empty instead of failing.
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        this.coolingDown = coolingDown;
        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LiveResources.LayoutRes.live_item_get_gift, parent, false);
        // 横屏一行排开，竖屏按格子铺满
        view.getLayoutParams().width = landscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        final GiftBean gift = gifts.get(position);
        holder.iconView.setImageURI(gift.tinyUrl);
        holder.nameView.setText(gift.name);
        // While cooling down, items are disabled and drawn at 40% opacity; otherwise they are
        // enabled at full opacity.
        holder.itemView.setEnabled(!coolingDown);
        holder.itemView.setAlpha(coolingDown ? 0.4f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (!coolingDown && listener != null) {
                    listener.onGiftClick(gift);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Finds the icon and name views by id once for each inflated row.
     */
    static class GiftHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iconView;
        final TextView nameView;

        GiftHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(LiveResources.IdRes.iv_gift);
            nameView = itemView.findViewById(LiveResources.IdRes.tv_gift_name);
        }
    }
}
