/*
 * Supplies the views for an endlessly wrapping carousel of article cards. Each card shows a cover
 * image at the width and height given to the constructor. When a bean's tag is an article list
 * entry, the card also gets its title, comment count and a row of tag chips. With more than one
 * item, the pager sees a huge page count, and every position maps to an item by position modulo
 * the count. Each inflated view is kept in a map under its pager position so destroyItem can take
 * out that exact view. A click reports the bean's tag and its real index to the listener.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.StudyAbroadArticleListResponse;

public class CycleAbroadAdapter extends PagerAdapter {

    private List<CycleBean> items;
    private LayoutInflater inflater;
    /**
     * Item count read once at construction; later changes to the list are not reflected in paging.
     */
    private int count;
    private int itemWidth;
    private int itemHeight;
    /**
     * Maps a pager position to the view made for it; instantiateItem returns that view as its key
     * object.
     */
    private Map<Integer, View> views;
    private CycleClickListener listener;

    CycleAbroadAdapter(Context context, List<CycleBean> items, int itemWidth, int itemHeight, CycleClickListener listener) {
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = LList.getCount(items);
        views = new HashMap<>();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its own view, so identity is the only check needed.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Zero or one item reports the real count, so a single card does not scroll. Otherwise
        // Integer.MAX_VALUE lets the pages wrap; with 3 items, position 7 shows item 1.
        return count <= 1 ? count : Integer.MAX_VALUE;
    }

    Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager only asks for positions below getCount, so count is never zero here and the
        // modulo is defined.
        final CycleBean cycleBean = LList.getElement(items, position % count);
        // A missing bean gets no view, and nothing is added to the container or the map.
        if (cycleBean == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.layout_study_abroad_list_item_first, container, false);
        SimpleDraweeView img_cover = view.findViewById(R.id.img_cover);
        TextView txt_title = view.findViewById(R.id.txt_title);
        FlexboxLayout ll_mark = view.findViewById(R.id.ll_mark);
        MTextView tv_review = view.findViewById(R.id.tv_review);
        // The cover gets an explicit size from the constructor dimensions instead of the layout's
        // own size.
        img_cover.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));
        img_cover.setImageURI(StringUtils2.toUri(cycleBean.photoUrl));
        container.addView(view);
        // Recorded under the virtual position, which is the same key destroyItem uses later.
        views.put(position, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The real index goes to the listener, not the virtual position; with 3 items,
                    // page 7 reports 1.
                    listener.onCycleClickListener(cycleBean.tag, position % count);
                }
            }
        });

        // Only article entries fill in the title, count and chips; for any other tag, the inflated
        // layout keeps its default contents.
        if (cycleBean.tag != null && cycleBean.tag instanceof StudyAbroadArticleListResponse.ArticleListBean) {
            StudyAbroadArticleListResponse.ArticleListBean item = (StudyAbroadArticleListResponse.ArticleListBean) cycleBean.tag;
            txt_title.setText(item.title);
            tv_review.setText(String.valueOf(item.getCommentNumStr()));
            // Clears the chip container before adding one chip per tag name.
            ll_mark.removeAllViews();
            for (String tagName : item.tagNames) {
                TextView textView = new TextView(context);
                textView.setText(tagName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setBackgroundResource(R.drawable.shape_study_abroad_list_item_mark_bg_first);
                // Padding of 7 on the sides and 3 top and bottom, each passed through
                // Scale.dip2px.
                textView.setPadding(
                        Scale.dip2px(context, 7),
                        Scale.dip2px(context, 3),
                        Scale.dip2px(context, 7),
                        Scale.dip2px(context, 3)
                );
                textView.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Top and right margins of 6 put gaps between chips as the flexbox wraps them.
                layoutParams.setMargins(0, Scale.dip2px(context, 6), Scale.dip2px(context, 6), 0);
                textView.setLayoutParams(layoutParams);
                ll_mark.addView(textView);
            }
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The map entry is removed along with the view, so the map only holds pages that are
        // currently attached.
        View view = views.remove(position);
        container.removeView(view);
    }
}
