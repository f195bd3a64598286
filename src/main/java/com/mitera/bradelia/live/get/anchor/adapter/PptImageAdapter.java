/*
 * Pages PPT images in a ViewPager, creating a full-size SimpleDraweeView for each page from
 * pptImageUrl and using that view itself as the page key. instantiateItem adds the image to the
 * container and destroyItem removes it again. isViewFromObject's identity check depends on that
 * pairing.
 */
package com.mitera.bradelia.live.get.anchor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.live.bean.PptItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播页大窗里逐页翻看的 PPT 图片
 */
public class PptImageAdapter extends PagerAdapter {

    private Context context;
    private List<PptItemBean> data = new ArrayList<>();

    public PptImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PptItemBean> data) {
        // The list is kept as passed, not copied; null becomes an empty list so getCount never
        // meets null.
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.setImageURI(data.get(position).pptImageUrl);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
