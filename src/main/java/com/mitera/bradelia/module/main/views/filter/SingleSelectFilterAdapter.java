/*
 * Backs one filter group in which at most one option is picked at a time, with a default option,
 * found by comparing codes with defaultCode, that stands for no choice. getItemView inflates one
 * view per FilterBean and caches it in two ArrayMaps. Clicks and restoreSelection move the single
 * selectedView and highlight the default view again whenever selectedView becomes null. Each
 * change is reported to the listener as a count of 0 or 1. setItems must run first because it
 * creates the maps that the other methods use, and restoreSelection only matches items whose views
 * have already been built.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.ExpandableKeywordsAdapter;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项目条目的适配器，单选形式
 */
public class SingleSelectFilterAdapter implements FilterGroupItem, ExpandableKeywordsAdapter {
    private List<FilterBean> items;
    private Context context;
    private ArrayMap<FilterBean, View> itemViews;
    /**
     * Reverse of itemViews, used by getSelectedItems to turn selectedView back into its
     * FilterBean.
     */
    private ArrayMap<View, FilterBean> viewItems;
    /**
     * 已经选择的视图
     */
    private View selectedView;
    private FilterGroupItem.OnItemCountChangedListener listener;
    private Pair<View, FilterBean> defaultSelection;
    // 默认项的 code
    private int defaultCode = 0;
    private String key;

    public SingleSelectFilterAdapter(Context context) {
        this.context = context;
    }

    public boolean isDefaultItem(FilterBean item) {
        return item.code == defaultCode;
    }

    public void setDefaultCode(int defaultCode) {
        this.defaultCode = defaultCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * 设置项目列表
     */
    public void setItems(List<FilterBean> items) {
        this.items = items;
        itemViews = new ArrayMap<>();
        viewItems = new ArrayMap<>();
    }

    /**
     * 设置选中数量变化的监听器
     */
    public void setListener(FilterGroupItem.OnItemCountChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取已选项
     */
    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        ArrayList<FilterBean> items = new ArrayList<>();
        // The result holds either no item or exactly one.
        if (selectedView != null && viewItems.containsKey(selectedView) && viewItems.get(selectedView) != null) {
            items.add(viewItems.get(selectedView));
        }
        return items;
    }

    /**
     * Only the text views' enabled flag changes; this adapter has no cover handling.
     */
    public void setItemsEnabled(boolean enabled) {
        if (itemViews != null) {
            for (View view : itemViews.values()) {
                view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
            }
        }
    }

    /**
     * Replaces the adapter's own click listener on every cached view, so onItemClicked stops
     * running for them until getItemView binds them again.
     */
    public void setFilterItemInterceptor(View.OnClickListener interceptor) {
        if (itemViews != null) {
            for (View view : itemViews.values()) {
                view.findViewById(R.id.keywords_view_text).setOnClickListener(interceptor);
            }
        }
    }

    @Override
    public void clear() {
        if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        setItemsEnabled(true);
        // The listener is told 0 even when nothing was selected before.
        notifySelectionChanged(0);
    }

    /**
     * 恢复已经选择的选项
     */
    @Override
    public void restoreSelection(List<FilterBean> restored) {
        if (this.items == null || this.items.isEmpty()) {
            throw new IllegalStateException("You must set item before set selected.");
        }
        if (restored == null) {
            restored = new ArrayList<>();
        }
        // clear already notifies the listener with 0, so a listener sees that call before the
        // final count below.
        clear();
        //单选就取前面一个
        if (restored.size() > 0) {
            FilterBean restoredItem = restored.get(0);
            // When the first entry has no cached view, nothing is selected, even if a later entry
            // would have matched.
            if (itemViews.containsKey(restoredItem) && itemViews.get(restoredItem) != null) {
                View view = itemViews.get(restoredItem);
                view.setSelected(true);
                selectedView = view;
            }
        }
        if (selectedView != null && defaultSelection != null) {
            defaultSelection.first.setSelected(false);
        } else if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        if (selectedView == null) {
            notifySelectionChanged(0);
        } else {
            notifySelectionChanged(1);
        }
    }

    /**
     * 获取某个项目的View
     */
    @Override
    public View getItemView(ViewGroup viewGroup, final int position) {
        final FilterBean item = items.get(position);
        final View itemView;

        if (itemViews.containsKey(item) && itemViews.get(item) != null) {
            itemView = itemViews.get(item);
        } else {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.filter_keywords_view_item_new, viewGroup, false);
            TextView view = itemView.findViewById(R.id.keywords_view_text);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A third of the display width after 64 dp of margins: with 1080 px and dip2px
            // returning 192, the width is (1080 - 192) / 3 = 296 px.
            params.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64.0F)) / 3;
            view.setLayoutParams(params);
            itemViews.put(item, itemView);
            viewItems.put(itemView, item);
        }

        // 设置默认选中状态
        if (isDefaultItem(item)) {
            itemView.setSelected(true);
            TextView keywordsViewText = itemView.findViewById(R.id.keywords_view_text);
            keywordsViewText.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_def));
            // Each bind of an item with the default code overwrites this pair and marks it
            // selected, even while another item is selected.
            defaultSelection = Pair.create(itemView, item);
        }

        final TextView text = itemView.findViewById(R.id.keywords_view_text);
        // The rename always happens here and changes the FilterBean itself, so the item keeps the
        // new name.
        if ("全部".equals(item.name)) {
            item.name = "不限";
        }
        text.setText(item.name);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(text, itemView, item);
            }
        });
        return itemView;
    }

    /**
     * 某个项目被点击
     */
    private void onItemClicked(TextView text, View itemView, FilterBean item) {
        // There are three cases: clicking the default clears the choice, clicking the selected
        // item again unselects it, and any other click replaces the previous choice.
        if (isDefaultItem(item)) {
            if (this.selectedView != null) {
                this.selectedView.setSelected(false);
                selectedView = null;
            }
            if (defaultSelection != null) {
                defaultSelection.first.setSelected(true);
            }
            notifySelectionChanged(0);
        } else if (selectedView == itemView) {
            selectedView = null;
            itemView.setSelected(false);
            if (defaultSelection != null) {
                defaultSelection.first.setSelected(true);
            }
            notifySelectionChanged(0);
        } else {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            itemView.setSelected(true);
            selectedView = itemView;
            // The listener runs before the default view loses its highlight, so at that moment it
            // can still see the default view selected.
            notifySelectionChanged(1);
            if (defaultSelection != null) {
                defaultSelection.first.setSelected(false);
            }
        }
    }

    /**
     * 通知监听器选中项目总数的变化
     */
    private void notifySelectionChanged(int count) {
        if (listener != null) {
            listener.onItemCountChanged(this, count);
        }
    }

    /**
     * 获取选项总数
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
