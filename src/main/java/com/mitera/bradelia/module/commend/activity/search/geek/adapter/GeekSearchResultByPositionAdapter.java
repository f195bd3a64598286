/*
 * ListView adapter that holds a list of Disableable items and an ordered set of card factories. An
 * item's view type is the index of the first factory whose matches accepts it, or 0 if none does.
 * getView asks that factory to inflate a card when no recycled view is given. Each card receives
 * the shared listener and is bound to its item and the current keyword.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.module.commend.activity.search.geek.view.BaseSearchItemView;
import com.mitera.bradelia.module.commend.interfaces.Disableable;
import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表：每项由第一个 matches 的 SearchItemFactory 建卡片，卡片里的操作交给 SearchActionListener
 */
public class GeekSearchResultByPositionAdapter extends BaseAdapter {
    private final List<SearchItemFactory> factories = new ArrayList<>();
    private final List<Disableable> items = new ArrayList<>();
    private final SearchActionListener listener;
    private String keyword;

    /**
     * Factory order matters: an item that several factories match is drawn by the earliest one.
     */
    public GeekSearchResultByPositionAdapter(SearchActionListener listener, SearchItemFactory... factories) {
        this.listener = listener;
        for (SearchItemFactory factory : factories) {
            this.factories.add(factory);
        }
    }

    /**
     * Copies into its own list, so callers may pass a list they later clear; null or empty data
     * leaves the adapter empty.
     */
    public void setData(List<Disableable> data, String keyword) {
        items.clear();
        if (!LList.isEmpty(data)) {
            items.addAll(data);
        }
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Disableable getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because ListView needs a positive view-type count even when no factory is
        // given.
        return Math.max(1, factories.size());
    }

    @Override
    public int getItemViewType(int position) {
        Disableable item = getItem(position);
        for (int i = 0; i < factories.size(); i++) {
            if (factories.get(i).matches(item)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        Disableable item = getItem(position);
        // Null items and disabled items cannot be clicked.
        return item != null && !item.isDisabled();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView of the same view type as the row, so a reused card
        // always comes from the same factory.
        BaseSearchItemView view = convertView instanceof BaseSearchItemView ? (BaseSearchItemView) convertView
                : factories.get(getItemViewType(position)).create(parent);
        view.setComponentClickListener(listener);
        view.bind(getItem(position), keyword);
        return view;
    }
}
