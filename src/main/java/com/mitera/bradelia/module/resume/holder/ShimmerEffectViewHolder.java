/*
 * Wraps a placeholder row whose shimmer animation starts as soon as the holder is created.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * 加载中的闪光占位条目，显示时开始闪光
 */
public class ShimmerEffectViewHolder extends RecyclerView.ViewHolder {

    public ShimmerEffectViewHolder(View itemView) {
        super(itemView);
        // Any other root view type is used as it is, with no animation.
        if (itemView instanceof ShimmerFrameLayout) {
            ((ShimmerFrameLayout) itemView).startShimmer();
        }
    }
}
