/*
 * A bar-item holder that lays items out in a four-per-row grid inside a FlexboxLayout and shows an
 * icon that may be animated. The constructor fixes each item's width share before it looks up the
 * icon view. bind lets the base class fill the shared fields first, then loads the icon through a
 * Fresco controller and hides the description. GridIconFactory builds instances, since the
 * constructor is private.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class GridIconHolder extends BarItemHolder {
    private SimpleDraweeView iconView;

    private GridIconHolder(ViewGroup parent) {
        super(parent);
        // The flex basis is set only when the item's params are FlexboxLayout.LayoutParams; in any
        // other parent the item keeps its own width.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams instanceof FlexboxLayout.LayoutParams) {
            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) layoutParams;
            // A basis of 0.25 gives each item a quarter of the line's width: in a 1080px-wide
            // FlexboxLayout that is 270px, so four items fit per row when they have no margins.
            params.setFlexBasisPercent(0.25f);
            itemView.setLayoutParams(params);
        }

        iconView = itemView.findViewById(R.id.image_small_icon);
    }

    @Override
    public void bind(BarItem entity) {
        super.bind(entity);
        String iconImgUrl = entity.iconImgUrl;
        if (!TextUtils.isEmpty(iconImgUrl)) {
            // A full controller is built here, rather than a plain setImageURI, so that auto-play
            // can be turned on and animated images start by themselves.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(StringUtils2.toUri(iconImgUrl))
                    .setAutoPlayAnimations(true)
                    .build();
            iconView.setController(controller);
        }
        // This runs after super.bind, so the description stays hidden whatever the base bind did
        // to it.
        descView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type_grid7;
    }

    public static class GridIconFactory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new GridIconHolder(parent);
        }

    }
}
