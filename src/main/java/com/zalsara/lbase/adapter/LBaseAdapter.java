/*
 * Generic ListView adapter that keeps its own item list and a keyed ViewCache of views. It hands
 * each row to the subclass's four-argument getView, along with the item and a LayoutInflater that
 * is created on first use. The data methods change the list without notifying the view, so callers
 * must call notifyDataSetChanged afterward, and that call empties the whole view cache first.
 * getWidgetView remembers the findViewById result for each row view in a SparseArray stored as the
 * view's tag.
 */
package com.zalsara.lbase.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsara.lbase.LBase;
import com.zalsara.lbase.cache.ViewCache;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认会实现View的cache数据缓存(如果需要更新数据，需要使用者主动移除)
 */
public abstract class LBaseAdapter<T> extends BaseAdapter {
    /**
     * The constructor and setData copy items into this list, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<T> datas = new ArrayList<>();

    private Context context;
    private ViewCache cache;
    private LayoutInflater inflater;

    public LBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        if (datas != null) {
            this.datas.addAll(datas);
        }
        cache = new ViewCache();
    }

    public LBaseAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public LBaseAdapter() {
        // Takes its context from LBase, which throws if LBase.init has not run.
        this(LBase.getApplication().getContext());
    }

    protected Context getContext() {
        return context;
    }


    @Override
    public int getCount() {
        return LList.getCount(datas);
    }

    @Override
    public T getItem(int position) {
        return LList.getElement(datas, position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids move whenever items are inserted at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, getItem(position), getInflater());
    }

    //===============================desc:增删改查===============================================

    public void setData(List<T> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    /**
     * Returns the live internal list, so edits through it change the adapter directly.
     */
    public List<T> getData() {
        return this.datas;
    }

    public void addDataForFirst(T data) {
        this.datas.add(0, data);
    }

    public void addDataForFirst(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            // Inserting from the last item backward at index 0 keeps the original order: adding
            // [a,b] to [x] gives [b,x], then [a,b,x].
            for (int i = datas.size() - 1; i >= 0; --i) {
                this.datas.add(0, datas.get(i));
            }
        }
    }

    public void addDataForLast(T data) {
        this.datas.add(data);
    }

    public void addDataForLast(List<T> datas) {
        this.datas.addAll(datas);
    }

    //===============================desc:扩展功能===============================================

    public LayoutInflater getInflater() {
        if (inflater == null) {
            // Created once from the stored context and reused for every row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return this.inflater;
    }

    //==============================desc:内存缓存===============================================

    protected void addCacheView(String key, View view) {
        cache.put(key, view);
    }

    protected void delCacheView(String key) {
        cache.remove(key);
    }

    protected View getCacheView(String key) {
        return cache.get(key);
    }

    protected void destroyCacheView() {
        cache.removeAll();
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing every cached view before redrawing means rows are rebuilt from the current data
        // instead of reusing stale views.
        destroyCacheView();
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(String key) {
        // Removing the key is followed by the full notifyDataSetChanged, which clears the rest of
        // the cache as well.
        delCacheView(key);
        notifyDataSetChanged();
    }

    //===============================desc:虚拟方法===============================================

    public abstract View getView(int position, View convertView, T data, LayoutInflater inflater);

    //===============================desc:基础缓存===============================================

    protected static <T extends View> T getWidgetView(View convertView, int widgetViewId) {
        // The row's tag must be null or a SparseArray; any other tag type fails this cast.
        SparseArray holder = (SparseArray) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray();
            convertView.setTag(holder);
        }

        View childView = (View) holder.get(widgetViewId);
        if (childView == null) {
            // The first lookup of an id searches the row, and later lookups come from the holder;
            // a null result is stored and searched again on the next call.
            childView = convertView.findViewById(widgetViewId);
            holder.put(widgetViewId, childView);
        }

        return (T) childView;
    }
}
