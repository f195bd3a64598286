/*
 * Shows instruction images in a RecyclerView, one per content item. Each bind loads the image URL
 * and then sets the image's constraint aspect ratio from the item's width and height, or from a
 * fixed ratio when either size is missing or not positive.
 */
package com.mitera.bradelia.module.main.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerSubscribeDefaultContent;

public class SuperSubscribeInstructionAdapter extends BaseRvAdapter<ServerSubscribeDefaultContent> {

    @Override
    protected void convert(BaseViewHolder helper, ServerSubscribeDefaultContent item) {
        bindContent(helper, item);
    }

    public SuperSubscribeInstructionAdapter() {
        this(null);
    }

    public SuperSubscribeInstructionAdapter(List<ServerSubscribeDefaultContent> data) {
        super(R.layout.item_f1_super_subscribe_desc, data);
    }

    protected void bindContent(BaseViewHolder holder, ServerSubscribeDefaultContent contentBean) {
        if (contentBean == null) return;

        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_icon);
        imageView.setImageURI(contentBean.imgUrl);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        if (lp != null) {
            // For example, width 750 and height 500 give the ratio "750:500". A zero or negative
            // side uses the fallback instead.
            if (contentBean.width > 0 && contentBean.height > 0) {
                lp.dimensionRatio = contentBean.width + ":" + contentBean.height;
            } else {
                lp.dimensionRatio = "335:375";
            }
            // The params are set back on the view so that the changed ratio is applied.
            imageView.setLayoutParams(lp);
        }
    }
}
