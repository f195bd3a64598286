/*
 * Binds each PPT page image and, only while checked is true, frames the selected page. The frame
 * is a green background showing through 2 dp of padding around the image. Both setters redraw
 * every row, since any row may gain or lose the frame.
 */
package com.mitera.bradelia.live.boss.live.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.bean.PptItemBean;

import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 主播的 PPT 列表：展示 PPT 时，当前页加边框
 */
public class PPTItemAdapter extends BaseQuickAdapter<PptItemBean, BaseViewHolder> {

    private boolean checked;
    private PptItemBean selectedItem;

    public PPTItemAdapter(List<PptItemBean> data) {
        super(R.layout.live_item_bluecollar_ppt, data);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    public void setSelectedItem(PptItemBean item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PptItemBean item) {
        SimpleDraweeView img = (SimpleDraweeView) helper.getView(LiveResources.IdRes.img_ppt);
        // Selection is matched by reference, so selectedItem must be the same instance held in the
        // adapter's data.
        if (checked && item == selectedItem) {
            int padding = DensityUtils.dp2px(mContext, 2.0F);
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, LiveResources.Color2.app_green));
            helper.itemView.setPadding(padding, padding, padding, padding);
        } else {
            // Padding and background are reset because a recycled row may still carry the frame.
            helper.itemView.setPadding(0, 0, 0, 0);
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, LiveResources.Color2.transparent));
        }
        img.setImageURI(item.pptImageUrl);
    }
}
