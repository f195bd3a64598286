/*
 * Shows a paged grid of panel items, eight per page, in a ViewPager2 with a two-part indicator
 * below it. setPanItems builds the pager adapter on its first call, splits the list into pages,
 * and shows the indicator only when there are at least two pages. The left part of the indicator
 * is highlighted on page 0 and the right part on any later page. Each page binds a grid with a
 * fresh PanAdapter and hands it the item callback set through setPanItemsWithCallback.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.adapter.PanAdapter;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.views.MyGrideView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreView extends LinearLayout {

    private ViewPager2 pager;

    private ViewPagerAdapter pagerAdapter;

    private View bottomView;
    private View leftView;
    private View rightView;

    public ChatMoreView(Context context) {
        super(context);
        initView(context);
    }

    public ChatMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with this view as parent but not attached, so the root's layout params are kept
        // when addView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_more_parent, this, false);
        pager = view.findViewById(R.id.mViewPager);
        bottomView = view.findViewById(R.id.mBottom);
        leftView = view.findViewById(R.id.mLeft);
        rightView = view.findViewById(R.id.mRight);
        addView(view);
    }

    /**
     * setPanItems runs first because it creates the adapter that stores the callback. The callback
     * reaches the grids when pages are bound.
     */
    public void setPanItemsWithCallback(List<PanItemBean> datas, PanItemListener callback) {
        setPanItems(datas);
        pagerAdapter.setBulletCallback(callback);
    }

    public void setPanItems(List<PanItemBean> datas) {
        // The adapter and page listener are created only once, so repeated calls replace the pages
        // without stacking listeners.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getContext());
            pager.setAdapter(pagerAdapter);
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The indicator has two parts only, so every page after the first highlights
                    // the right part.
                    if (position == 0) {
                        leftView.setBackgroundResource(R.drawable.bg_corner_more_gray_select);
                        rightView.setBackgroundResource(R.drawable.bg_corner_more_gray_unselect);
                    } else {
                        leftView.setBackgroundResource(R.drawable.bg_corner_more_gray_unselect);
                        rightView.setBackgroundResource(R.drawable.bg_corner_more_gray_select);
                    }
                }
            });
        }

        List<List<PanItemBean>> pageData = splitIntoPages(datas);
        // The indicator is hidden for zero or one page; for example, eight items give one page and
        // nine give two.
        if (LList.getCount(pageData) >= 2) {
            bottomView.setVisibility(VISIBLE);
        } else {
            bottomView.setVisibility(GONE);
        }
        pagerAdapter.updatePages(pageData);
    }

    /**
     * 每页8个
     */
    private List<List<PanItemBean>> splitIntoPages(List<PanItemBean> panItems) {
        // Starts a new page at every index divisible by 8, so 10 items make pages of 8 and 2. Null
        // or empty input makes no pages.
        List<List<PanItemBean>> pages = new ArrayList<>();
        if (panItems != null) {
            List<PanItemBean> childItem = null;
            for (int i = 0; i < panItems.size(); i++) {
                PanItemBean item = LList.getElement(panItems, i);
                if (i % 8 == 0) {
                    childItem = new ArrayList<>();
                    childItem.add(item);
                    pages.add(childItem);
                } else {
                    // childItem was set at index 0, so it is non-null here.
                    childItem.add(item);
                }
            }
        }
        return pages;
    }

    /**
     * Holds one RecyclerView item per page, kept in its own list.
     */
    private class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerHolder> {

        private final List<List<PanItemBean>> pages = new ArrayList<>();

        private Context context;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        private PanItemListener bulletCallback;

        public void setBulletCallback(PanItemListener bulletCallback) {
            this.bulletCallback = bulletCallback;
        }

        /**
         * Copies the outer list into the final field, so later changes to the caller's outer list
         * do not reach the adapter; null clears all pages.
         */
        private void updatePages(List<List<PanItemBean>> pages) {
            this.pages.clear();
            if (pages != null) {
                this.pages.addAll(pages);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPageHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewPagerHolder holder, int position) {
            bindPage(holder, position);
        }

        public ViewPagerHolder createPageHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_chat_more, parent, false);
            return new ViewPagerHolder(view);
        }


        /**
         * Each bind makes a new PanAdapter for the page's items and passes the current
         * bulletCallback to the grid. A callback set later therefore reaches only pages bound
         * after that.
         */
        public void bindPage(ViewPagerHolder holder, int position) {
            MyGrideView view = holder.gridView;
            List<PanItemBean> pageItems = LList.getElement(pages, position);
            PanAdapter adapter = new PanAdapter();
            view.setAdapter(adapter);
            adapter.setItems(pageItems);
            view.setOnHandlerBulletCallback(bulletCallback);
        }


        @Override
        public int getItemCount() {
            return LList.getCount(pages);
        }

        private class ViewPagerHolder extends RecyclerView.ViewHolder {

            private MyGrideView gridView;

            public ViewPagerHolder(View itemView) {
                super(itemView);
                gridView = itemView.findViewById(R.id.gradView);
            }
        }


    }


}
