/*
 * Shows a feed item's pictures in an ImageGridView, sizing the grid before handing it the images.
 * bind converts the feed's picture list and picks the grid width, then bindImages configures the
 * grid and routes preview taps to the provider's listener. When there are no pictures, the image
 * container is hidden instead.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.util.ImageLayoutHelper;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.views.ImageGridView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandFeedListBean;

public class ImageRenderer2 extends BaseRenderer {

    @Override
    public int getItemType() {
        return CompanyResources.layout.company_item_type_image;
    }

    public int getLayoutId() {
        return CompanyResources.id.fl_image_parent;
    }

    @Override
    public void bind(CBaseViewHolder holder, ItemDynamicBaseProvider.ComDynamicInfoBean t, int position) {
        BrandFeedListBean bfb = t.brandFeedListBean;

        View flImageParent = holder.getView(getLayoutId());
        ImageGridView imageGridView = (ImageGridView) holder.getView(CompanyResources.id.igv);

        // A null feed goes straight to the hiding branch without the picture list being read.
        if (bfb != null && LList.getCount(bfb.getPicList()) > 0) {
            flImageParent.setVisibility(View.VISIBLE);
            ArrayList<Image> images = BrandFeedListBean.PicListBean.convert(bfb.getPicList());

            ViewGroup.LayoutParams lp = imageGridView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Width is reset to MATCH_PARENT on every bind, so a 222dp width set for an earlier
            // single image does not stick to a later multi-image item bound to the same view.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //单张图片时按图片类型设置宽度
            if (images.size() == 1) {
                Image img = images.get(0);
                int new_type = ImageLayoutHelper.getImageType(img.getWidth(), img.getHeight());
                // Only a single image whose helper type is 0 or 3 is narrowed to 222dp, converted
                // to pixels with the app context; other types and all multi-image grids keep the
                // full width.
                if (new_type == 0 || new_type == 3) {
                    lp.width = Scale.dip2px(App.get(), 222f);
                }
            }

            imageGridView.setLayoutParams(lp);

            bindImages(holder, images, imageGridView);
        } else if (imageGridView != null) {
            flImageParent.setVisibility(View.GONE);
        }
    }

    private void bindImages(CBaseViewHolder holder, ArrayList<Image> images, ImageGridView igv) {
        igv.setVisibility(View.VISIBLE);
        igv.setEnableBottomRightLabel(true);
        igv.setEnableGifAutoPlay(true);
        //全圆角
        igv.setEnableAllRoundCorner(true);
        igv.setImages(images);
        // The listener is fetched when a preview is requested rather than at bind time, and a null
        // listener makes the tap do nothing.
        igv.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> imagelist, int position) {
                if (getListener() != null) {
                    getListener().previewImages(imagelist, position);
                }
            }
        });
    }
}
