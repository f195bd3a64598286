/*
 * Backs a multi-select filter group drawn with the VIP layout and background, and adds lookups
 * that turn code strings into FilterBeans and select them. getItemView inflates one view per
 * FilterBean and caches it in two ArrayMaps. Clicks toggle entries in selectedViews, while an item
 * passing isUnlimited stands for an empty selection, and the listener receives the count after
 * each change. selectByCodes and selectByStrCodes match codes against items and pass the matches
 * to restoreSelection, which replaces the whole selection. setItems must run first, and
 * restoreSelection only finds items whose views getItemView has already built.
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
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选项目条目的适配器，多选形式
 */
public class VipFilterAdapter implements FilterGroupItem, ExpandableKeywordsAdapter {
    private Context context;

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
    private FilterGroupItem.OnItemCountChangedListener listener;
    private String key;

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public VipFilterAdapter(Context context) {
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
    public void setListener(FilterGroupItem.OnItemCountChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 获取选中的项目列表
     */
    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        // Entries come back in the order their views entered selectedViews.
        ArrayList<FilterBean> items = new ArrayList<>();
        for (View view : selectedViews) {
            items.add(viewItems.get(view));
        }
        return items;
    }

    @Override
    public void clear() {
        if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        for (View view : selectedViews) {
            view.setSelected(false);
        }
        // Enables the text view of every cached item through updateItemState(true, false); this
        // adapter shows no covers.
        setItemsEnabled(true);
        selectedViews.clear();
        notifySelectionChanged(0);
    }

    //resetCover 为 true 时不改动第一项的可用状态
    public void updateItemState(boolean enabled, boolean resetCover) {
        if (this.itemViews == null) {
            return;
        }
        // initNum only separates the entry visited first from the rest, and the visit order comes
        // from itemViews.values(), which need not match the order of items.
        int initNum = 0;
        for (View view : itemViews.values()) {
            if (resetCover) {
                if (initNum > 0) {
                    view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
                }
            } else {
                // With resetCover false every entry is changed, including the first one visited.
                view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
            }
            initNum++;
        }
    }

    public void setItemsEnabled(boolean enabled) {
        updateItemState(enabled, false);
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
            // Items with no cached view are skipped, and a duplicate in restored adds the same
            // view once per occurrence, which raises the reported count.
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

        if (itemViews.containsKey(item) && itemViews.get(item) != null) {
            itemView = itemViews.get(item);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_vip, viewGroup, false);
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
            itemView.setSelected(true);
            TextView keywordsViewText = itemView.findViewById(R.id.keywords_view_text);
            keywordsViewText.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_vip_def));
            // Each bind of an item passing isUnlimited marks it selected and overwrites this pair,
            // so the last such item bound becomes the default.
            defaultSelection = Pair.create(itemView, item);
        }
        final TextView text = itemView.findViewById(R.id.keywords_view_text);
        // The name is shown as it is; here it is neither renamed nor limited to one line.
        text.setText(item.name);

        // A new listener is set on each bind, which replaces any interceptor set earlier on this
        // view.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(text, itemView, item);
            }
        });
        return itemView;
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
            // The default view is highlighted exactly when no other item is selected.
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
     * Returns the same list that was passed to setItems, not a copy.
     */
    public List<FilterBean> getItems() {
        return items;
    }

    /**
     * 当选项发生变化时，通知监听器
     */
    private void notifySelectionChanged(int count) {
        if (listener != null) {
            listener.onItemCountChanged(this, count);
        }
    }

    /**
     * Scans items in order, skips null entries and returns the first one whose code equals the
     * argument, or null if none does; for example, code 5 on [null, {code 5}] returns the second
     * entry.
     */
    public FilterBean findItemByCode(long code) {
        if (!LList.isEmpty(getItems())) {
            for (int i = 0; i < getItems().size(); i++) {
                FilterBean jobFilterBean = getItems().get(i);
                if (jobFilterBean != null && jobFilterBean.code == code) {
                    return jobFilterBean;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the order of selectCodes and skips strings that fail LText.isNumber as well as codes
     * with no matching item; ["2", "abc", "2"] gives the code-2 item twice when it exists.
     */
    public List<FilterBean> getItemsByCodes(List<String> selectCodes) {
        List<FilterBean> jobFilterBeans = new ArrayList<>();
        if (!LList.isEmpty(selectCodes)) {
            for (int i = 0; i < selectCodes.size(); i++) {
                String code = selectCodes.get(i);
                if (LText.isNumber(code)) {
                    FilterBean filterItem = findItemByCode(Long.parseLong(code));
                    if (filterItem != null) {
                        jobFilterBeans.add(filterItem);
                    }
                }
            }
        }
        return jobFilterBeans;
    }

    public void selectByCodes(List<String> codes) {
        // restoreSelection throws IllegalStateException when items is null or empty, even when
        // codes is empty.
        restoreSelection(getItemsByCodes(codes));
    }

    /**
     * Null or empty strings are skipped; every item whose strCode equals a code is added, in item
     * order, so one code can select several items.
     */
    public void selectByStrCodes(List<String> codes) {
        List<FilterBean> jobFilterBeans = new ArrayList<>();
        if (!LList.isEmpty(codes)) {
            for (int i = 0; i < codes.size(); i++) {
                String s = codes.get(i);
                if (!TextUtils.isEmpty(s)) {
                    if (LList.isEmpty(getItems())) {
                        continue;
                    }
                    for (int j = 0; j < getItems().size(); j++) {
                        FilterBean filterBean = getItems().get(j);
                        if (filterBean != null && s.equals(filterBean.strCode)) {
                            jobFilterBeans.add(filterBean);
                        }
                    }
                }
            }
        }
        // With no items the loop adds nothing, and restoreSelection then throws
        // IllegalStateException.
        restoreSelection(jobFilterBeans);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
