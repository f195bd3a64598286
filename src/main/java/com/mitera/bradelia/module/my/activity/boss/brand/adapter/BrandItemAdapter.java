/*
 * List adapter that draws each TempBrandInfo row through a BrandItemViewHolder. It reuses recycled
 * rows by keeping the holder in the view's tag. LBaseAdapter's getView casts the item and hands it
 * to getItemView.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.mitera.bradelia.module.my.activity.boss.brand.view.BrandItemViewHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

public class BrandItemAdapter extends LBaseAdapter {

    private Activity context;

    /**
     * Passed to every bind call; stays false unless a caller sets it.
     */
    public boolean isShowingAvatar;

    public BrandItemAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int index, View reusingView, Object data, LayoutInflater inflater) {
        return getItemView(index, reusingView, (TempBrandInfo) data, inflater);
    }

    public View getItemView(int position, View reusingView, TempBrandInfo brandInfo, LayoutInflater inflater) {
        BrandItemViewHolder holder;
        // A new row is inflated and given a holder only when there is no recycled view; recycled
        // rows reuse the stored holder.
        if (reusingView == null) {
            reusingView = inflater.inflate(R.layout.view_brand_item, null);
            holder = new BrandItemViewHolder(reusingView);
            reusingView.setTag(holder);
        } else {
            holder = (BrandItemViewHolder) reusingView.getTag();
        }
        holder.bind(context, brandInfo, isShowingAvatar, position);
        return reusingView;
    }
}
