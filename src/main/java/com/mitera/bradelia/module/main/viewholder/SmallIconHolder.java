/*
 * A bar-item holder with a small icon on the item_dynamic_type0 layout. bind lets the base class
 * fill the shared fields, then loads the icon when a URL is given; an empty URL leaves the current
 * image in place. SmallIconFactory builds instances, since the constructor is private.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class SmallIconHolder extends BarItemHolder {
    private SimpleDraweeView iconView;

    private SmallIconHolder(ViewGroup parent) {
        super(parent);
        iconView = itemView.findViewById(R.id.image_small_icon);
    }

    @Override
    public void bind(BarItem entity) {
        super.bind(entity);
        String iconImgUrl = entity.iconImgUrl;
        if (!TextUtils.isEmpty(iconImgUrl)) {
            iconView.setImageURI(StringUtils2.toUri(iconImgUrl));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type0;
    }

    public static class SmallIconFactory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new SmallIconHolder(parent);
        }

    }

}
