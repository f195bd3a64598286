/*
 * Provides the image pages for an endlessly wrapping carousel. Each page is an inflated layout
 * whose image is sized to the constructor's width and height and loaded from the bean's photo URL.
 * With more than one item, getCount reports Integer.MAX_VALUE, and each virtual position maps to
 * an item by position modulo the count. Created views are kept in a map keyed by position so
 * destroyItem removes the right one, and a click sends the bean's tag and real index to the
 * listener.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleAdapter extends PagerAdapter {

    private List<CycleBean> items;
    private LayoutInflater inflater;
    private int count;
    private int itemWidth;
    private int itemHeight;
    /**
     * Virtual position to view, filled in instantiateItem and emptied in destroyItem.
     */
    private Map<Integer, View> views;
    private CycleClickListener listener;

    CycleAdapter(Context context, List<CycleBean> items, int itemWidth, int itemHeight, CycleClickListener listener) {
        this.items = items;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = LList.getCount(items);
        views = new HashMap<>();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Zero or one item keeps the real count; more items become effectively endless, so with 4
        // items, page 10 shows item 2.
        return count <= 1 ? count : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager never requests a position when getCount is zero, so count is non-zero whenever
        // this runs.
        final CycleBean cycleBean = LList.getElement(items, position % count);
        if (cycleBean == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.view_cycle_fragment_view, container, false);
        SimpleDraweeView img = view.findViewById(R.id.image);
        // Explicit size from the constructor, so every page matches the carousel's dimensions.
        img.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        img.setImageURI(StringUtils2.toUri(cycleBean.photoUrl));
        container.addView(view);
        // Keyed by virtual position, because the same item can appear at many positions.
        views.put(position, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the real item index, e.g. position 10 with 4 items gives 2.
                if (listener != null)
                    listener.onCycleClickListener(cycleBean.tag, position % count);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view stored for this position and drops its map entry.
        View view = views.remove(position);
        container.removeView(view);
    }
}
