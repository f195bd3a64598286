/*
 * A bar-item holder with a small static icon that also reports item clicks to analytics. bind lets
 * the base class fill the shared fields and then loads the icon. onItemClick runs the base click
 * handling first and then sends the tracking event. GridSmallIconFactory builds instances, since
 * the constructor is private.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.utils.StringUtils2;

public class GridSmallIconHolder extends BarItemHolder {
    private SimpleDraweeView iconView;

    private GridSmallIconHolder(ViewGroup parent) {
        super(parent);
        iconView = itemView.findViewById(R.id.image_small_icon);
    }

    @Override
    public void bind(BarItem entity) {
        super.bind(entity);
        String iconImgUrl = entity.iconImgUrl;
        // An empty URL skips the load, so the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(iconImgUrl)) {
            iconView.setImageURI(StringUtils2.toUri(iconImgUrl));
        }
    }

    @Override
    protected void onItemClick(View v, BarItem entity) {
        super.onItemClick(v, entity);

        //数据打点
        AnalyticsTracker.create()
                .setAction("click-boss-item")
                .putInt("p", entity.itemType)
                .put("p2", entity.title)
                .send();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type_grid6;
    }

    public static class GridSmallIconFactory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new GridSmallIconHolder(parent);
        }

    }

}
