/*
 * Forwards diff results to a BaseQuickAdapter, shifting each position by the adapter's header
 * count so data-list indexes map to adapter rows, and tells an optional listener after inserts.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.diff;

import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 牛人完善信息模块，差量更新回调
 */
public class CompletionItemUpdateCallback implements ListUpdateCallback {

    // 源显示适配器
    private BaseQuickAdapter adapter;
    // 插入回调
    private InsertListener insertListener;

    public CompletionItemUpdateCallback(BaseQuickAdapter adapter, InsertListener insertListener) {
        this.adapter = adapter;
        this.insertListener = insertListener;
    }

    @Override
    public void onInserted(int position, int count) {
        // Example: with 2 headers, an insert at data position 0 is notified at row 2; the listener
        // runs after the notify, and only for inserts, never for removes, moves or changes.
        adapter.notifyItemRangeInserted(position + adapter.getHeaderLayoutCount(), count);
        // 插入新数据时，执行视图UI回调
        if (insertListener != null) {
            insertListener.onItemsInserted();
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position + adapter.getHeaderLayoutCount(), count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Both ends are shifted by the same header count.
        adapter.notifyItemMoved(fromPosition + adapter.getHeaderLayoutCount(), toPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position + adapter.getHeaderLayoutCount(), count, payload);
    }

    // 插入监听回调
    public interface InsertListener {
        // 列表项插入后回调
        void onItemsInserted();
    }
}
