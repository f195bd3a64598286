/*
 * Base for rendering one item type: a subclass gives the layout id, the type code and a convert
 * step that fills a holder of type V from one item of T, using the context and items fields, which
 * this class never assigns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class PositionBaseAdapter<T, V extends BaseViewHolder> {

    public Context context;
    public List<T> items;

    public abstract int getLayoutId();

    public abstract void convert(@NonNull V holder, T item, int position);

    public abstract int getItemType();

    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Empty by default, so a payload-only refresh changes nothing unless a subclass overrides it.
     */
    public void convertWithPayloads(@NonNull V holder, T item, int position, @NonNull List<Object> payloads) {

    }
}
