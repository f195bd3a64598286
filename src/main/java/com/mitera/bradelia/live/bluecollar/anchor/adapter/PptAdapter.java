/*
 * Shows image URLs in a list and highlights one selected row with a green 2dp frame.
 * setSelectedPosition stores the index and rebinds every row, so the previous highlight is
 * cleared.
 */
package com.mitera.bradelia.live.bluecollar.anchor.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

public class PptAdapter extends BaseRvAdapter {
    /**
     * -1 matches no layout position, so no row is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    public PptAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImage(helper, (String) item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new selected rows must be rebound.
        notifyDataSetChanged();
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        SimpleDraweeView img = (SimpleDraweeView) helper.getView(LiveResources.IdRes.img_ppt);
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, LiveResources.Color2.app_green));
            // Padding of 2dp on each side lets the green background show as a border around the
            // image.
            helper.itemView.setPadding(DensityUtils.dp2px(mContext, 2.0F), DensityUtils.dp2px(mContext, 2.0F), DensityUtils.dp2px(mContext, 2.0F), DensityUtils.dp2px(mContext, 2.0F));
        } else {
            helper.itemView.setPadding(0, 0, 0, 0);
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, LiveResources.Color2.transparent));
        }
        img.setImageURI(item);
    }
}
