/*
 * A BarItemHolder variant that uses the type-2 dynamic layout and also shows a banner image after
 * the base binding; the private constructor is reached through the nested BannerHolderFactory.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class BannerItemHolder extends BarItemHolder {
    private SimpleDraweeView bannerImage;

    private BannerItemHolder(ViewGroup parent) {
        super(parent);
        // The lookup relies on image_banner existing in the inflated item view.
        bannerImage = itemView.findViewById(R.id.image_banner);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type2;
    }

    @Override
    public void bind(BarItem item) {
        super.bind(item);
        String imageUrl = item.bannerImgUrl;
        // An empty bannerImgUrl skips both the image and the visibility change, leaving the view
        // as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            bannerImage.setImageURI(StringUtils2.toUri(imageUrl));
            bannerImage.setVisibility(View.VISIBLE);
        }
    }

    public static class BannerHolderFactory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new BannerItemHolder(parent);
        }
    }
}
