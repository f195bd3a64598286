/*
 * Backs one filter group in which any number of options can be picked at once, with one
 * "unlimited" option that stands for picking none. getItemView inflates one view per FilterBean
 * and caches it in two ArrayMaps. Clicks on those views update selectedViews and re-highlight the
 * default view, and restoreSelection and clear drive the same state from outside. Each change is
 * reported to the listener as the current count. setItems must run before anything else because it
 * creates the maps and the list that the other methods read, and restoreSelection only finds items
 * whose views getItemView has already built.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.text.TextUtils;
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
 * 筛选项目条目的适配器，多选形式
 */
public class MultiSelectFilterAdapter implements FilterGroupItem, ExpandableKeywordsAdapter {
    private Context context;

    /**
     * Replaced by setItems; getItemView indexes into it by position, so a position must be below
     * getItemCount.
     */
    private List<FilterBean> items;

    /**
     * 映射关系
     */
    private ArrayMap<FilterBean, View> itemViews;
    /**
     * Reverse of itemViews, so that getSelectedItems can turn each selected view back into its
     * FilterBean.
     */
    private ArrayMap<View, FilterBean> viewItems;
    /**
     * 当前已选项目列表
     */
    private ArrayList<View> selectedViews;
    /**
     * 默认（不限）项及其视图
     */
    private Pair<View, FilterBean> defaultSelection;
    private OnItemCountChangedListener listener;
    private String key;
    /**
     * When false, getItemView renames an item called "全部" to "不限" on the FilterBean itself, so the
     * new name stays after the view is gone.
     */
    private boolean keepAllLabel;
    /**
     * Applied to each text view again on every getItemView call, so a change shows only on views
     * bound afterwards.
     */
    private boolean singleLine;

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public MultiSelectFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置项目列表
     */
    public void setItems(List<FilterBean> items) {
        this.items = items;
        itemViews = new ArrayMap<>();
        viewItems = new ArrayMap<>();
        selectedViews = new ArrayList<>();
    }

    /**
     * 设置选中项目发生变化的监听器
     */
    public void setListener(OnItemCountChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取选中的项目列表
     */
    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // Entries come back in the order their views entered selectedViews, by click or by
        // restore.
        ArrayList<FilterBean> items = new ArrayList<>();
        for (View view : selectedViews) {
            items.add(viewItems.get(view));
        }
        return items;
    }

    @Override
    public void clear() {
        if (defaultSelection != null) {
            // The default view is highlighted again because an empty selection is shown as the
            // unlimited option.
            defaultSelection.first.setSelected(true);
        }
        for (View view : selectedViews) {
            view.setSelected(false);
        }
        // Goes through updateItemState(true, false), which hides the covers and enables the text
        // of all entries except the first one visited; that first entry's cover is set to GONE.
        setItemsEnabled(true);
        selectedViews.clear();
        notifySelectionChanged(0);
    }

    //resetCover 为 true 时隐藏全部遮罩且不改动第一项；否则第一项以遮罩锁定，其余项设置可用状态
    public void updateItemState(boolean enabled, boolean resetCover) {
        if (this.itemViews == null) {
            return;
        }

        // initNum only separates the entry visited first from the rest, and the visit order is
        // that of itemViews.values(), which need not match the order of items.
        int initNum = 0;
        for (View view : itemViews.values()) {
            View cover = view.findViewById(R.id.cover);
            if (resetCover) {
                hideCover(cover);
                if (initNum > 0) {
                    view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
                }
            } else {
                if (initNum > 0) {
                    hideCover(cover);
                    view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
                } else {
                    // With enabled false only this entry's cover is shown, and its text view's
                    // enabled flag is left as it was in both branches; for example,
                    // updateItemState(false, false) shows one cover and disables the text of every
                    // other entry.
                    cover.setVisibility(enabled ? View.GONE : View.VISIBLE);
                }
            }
            initNum++;
        }
    }

    /**
     * Only a cover that is VISIBLE is changed; an INVISIBLE cover stays as it is.
     */
    private void hideCover(View cover) {
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setVisibility(View.GONE);
        }
    }

    public void setItemsEnabled(boolean enabled) {
        updateItemState(enabled, false);
    }

    /**
     * Replaces the adapter's own click listener on every view built so far, so onItemClicked stops
     * running for them until getItemView binds them again.
     */
    public void setFilterItemInterceptor(View.OnClickListener interceptor) {
        if (itemViews != null) {
            for (View view : itemViews.values()) {
                view.findViewById(R.id.keywords_view_text).setOnClickListener(interceptor);
            }
        }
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
            // A null list is treated as empty, which leaves only the default view selected.
            restored = new ArrayList<>();
        }
        // clear already notifies the listener with 0, so a listener sees that call before the
        // final count below.
        clear();
        for (FilterBean restoredItem : restored) {
            // Items with no cached view are skipped without error, and a duplicate in restored
            // adds the same view to selectedViews once per occurrence.
            if (itemViews.containsKey(restoredItem) && itemViews.get(restoredItem) != null) {
                View view = itemViews.get(restoredItem);
                view.setSelected(true);
                selectedViews.add(view);
            }
        }
        if (!selectedViews.isEmpty() && defaultSelection != null) {
            defaultSelection.first.setSelected(false);
        } else if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        if (selectedViews.isEmpty()) {
            notifySelectionChanged(0);
        } else {
            notifySelectionChanged(selectedViews.size());
        }
    }

    /**
     * 判断是否是默认项
     * 约定code == 0 或者 name 为“不限”、“全部”的为默认项
     */
    public boolean isUnlimited(FilterBean item) {
        return (item.code == 0 || "不限".equals((item.name))) || "全部".equals((item.name));
    }

    /**
     * 获取某项目视图
     */
    @Override
    public View getItemView(ViewGroup viewGroup, final int position) {
        final FilterBean item = items.get(position);
        final View itemView;

        // A cached view is reused with its selection intact; only its text, background and click
        // listener are bound again.
        if (itemViews.containsKey(item) && itemViews.get(item) != null) {
            itemView = itemViews.get(item);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_new2, viewGroup, false);
            TextView view = itemView.findViewById(R.id.keywords_view_text);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Three columns after 64 dp of margins: if the display width is 1080 px and dip2px
            // returns 192, the width is (1080 - 192) / 3 = 296 px.
            params.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64.0F)) / 3;
            view.setLayoutParams(params);
            itemViews.put(item, itemView);
            viewItems.put(itemView, item);
        }

        if (isUnlimited(item)) {
            // Runs on every bind, so binding the default item again marks it selected even while
            // other items are selected.
            itemView.setSelected(true);
            TextView keywordsViewText = itemView.findViewById(R.id.keywords_view_text);
            keywordsViewText.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_def));
            // If several items pass isUnlimited, each bind overwrites this pair, so the last one
            // bound becomes the default.
            defaultSelection = Pair.create(itemView, item);
        }

        final TextView text = itemView.findViewById(R.id.keywords_view_text);
        if (item.name.equals("全部") && !keepAllLabel) {
            item.name = "不限";
        }
        text.setText(item.name);
        text.setSingleLine(singleLine);
        text.setEllipsize(TextUtils.TruncateAt.END);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(text, itemView, item);
            }
        });
        return itemView;
    }

    public void setKeepAllLabel(boolean keepAllLabel) {
        this.keepAllLabel = keepAllLabel;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    private void onItemClicked(TextView text, View itemView, FilterBean item) {
        if (isUnlimited(item)) {
            if (defaultSelection != null) {
                defaultSelection.first.setSelected(true);
            }
            for (View selectedViews_ : selectedViews) {
                selectedViews_.setSelected(false);
            }
            selectedViews.clear();
            notifySelectionChanged(0);
        } else {
            // Clicking an item other than the default toggles it, and the contains checks keep
            // clicks from adding the same view twice.
            boolean selected = !itemView.isSelected();
            itemView.setSelected(selected);
            if (selected && !selectedViews.contains(itemView)) {
                selectedViews.add(itemView);
            } else if (!selected && selectedViews.contains(itemView)) {
                selectedViews.remove(itemView);
            }
            // The default view is highlighted exactly when no other item is selected; selecting A
            // and B reports 2, then unselecting A reports 1.
            if (selectedViews.isEmpty() && defaultSelection != null) {
                defaultSelection.first.setSelected(true);
            } else if (defaultSelection != null) {
                defaultSelection.first.setSelected(false);
            }
            notifySelectionChanged(selectedViews.size());
        }
    }

    /**
     * 获取选项总数
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 当选项发生变化时，通知监听器
     */
    private void notifySelectionChanged(int count) {
        if (listener != null) {
            listener.onItemCountChanged(this, count);
        }
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
