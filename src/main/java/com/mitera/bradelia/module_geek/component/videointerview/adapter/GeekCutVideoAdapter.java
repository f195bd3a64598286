/*
 * Shows a list of bitmaps, one per row, each set into the image view of the cut-video item layout.
 */
package com.mitera.bradelia.module_geek.component.videointerview.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.zalsara.lbase.adapter.BaseRvAdapter;

public class GeekCutVideoAdapter extends BaseRvAdapter<Bitmap> {

    public GeekCutVideoAdapter() {
        super(GeekResourceIds.LayoutRes.geek_item_cut_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap bitmap) {
        bindBitmap(helper, bitmap);
    }

    /**
     * A row's picture comes entirely from its list element, with no placeholder shown for a null
     * bitmap.
     */
    protected void bindBitmap(BaseViewHolder helper, Bitmap bitmap) {
        ImageView iv_bitmap = helper.getView(GeekResourceIds.IdRes.iv_bitmap);
        iv_bitmap.setImageBitmap(bitmap);
    }
}
