/*
 * A ListUpdateCallback, for use with DiffUtil's dispatchUpdatesTo, that forwards each insert,
 * remove, move or change to the adapter as a fine-grained notification. After every single
 * notification it runs an optional callback, so a diff with one insertion and one removal runs
 * that callback twice.
 */
package com.mitera.bradelia.utils;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 把 DiffUtil 算出的每一处变化逐条通知给 adapter，并在每次通知后回调 onChanged
 */
public class IncrementalListUpdateCallback implements ListUpdateCallback {

    private final RecyclerView.Adapter<?> adapter;
    /**
     * May be null; changed() then does nothing.
     */
    private final Runnable onChanged;

    public IncrementalListUpdateCallback(RecyclerView.Adapter<?> adapter, Runnable onChanged) {
        this.adapter = adapter;
        this.onChanged = onChanged;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        changed();
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        changed();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        changed();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        changed();
    }

    /**
     * Runs after the adapter notification, so the callback already sees the adapter's updated item
     * ranges.
     */
    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
