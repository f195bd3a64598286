/*
 * Renders text play items as rows of auto-wrapping text and lights up one row at a time. The
 * highlight goes back to the first row whenever a new list arrives. Moving the highlight rebinds
 * every row, which clears the old one.
 */
package com.mitera.bradelia.module_geek.component.videointerview.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.module_geek.component.videointerview.view.AutoWrapTextView;
import com.mitera.bradelia.module_geek.component.videointerview.view.TextPlayView;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public class GeekTextPlayAdater extends BaseRvAdapter<TextPlayView.PlayItem> {

    private int highlightPosition = 0;

    public GeekTextPlayAdater() {
        super(GeekResourceIds.LayoutRes.geek_item_text_player);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextPlayView.PlayItem playItem) {
        bindText(helper, playItem);
    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
        notifyDataSetChanged();
    }

    protected void bindText(BaseViewHolder helper, TextPlayView.PlayItem item) {
        AutoWrapTextView textview = helper.getView(GeekResourceIds.IdRes.tv_text_player);
        boolean highlight = (highlightPosition == helper.getAdapterPosition());
        // The highlighted row is drawn in opaque white, and the other rows in white at alpha 0x55,
        // about a third opacity; the flag is also passed on to the view.
        int highlightColor = Color.parseColor(highlight ? "#ffffffff" : "#55ffffff");
        textview.showText(item.text, highlightColor, highlight);
    }

    @Override
    public void setNewData(List<TextPlayView.PlayItem> data) {
        highlightPosition = 0;
        super.setNewData(data);
    }
}
