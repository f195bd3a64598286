/*
 * Base for filter row providers: it adds an expandable flag that subclasses use to pick their
 * layout, and a weak link to the owning FilterAdapter.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import com.mitera.bradelia.views.filter.adapter.base.BaseProvider;
import com.mitera.bradelia.views.filter.adapter.base.FilterAdapter;
import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.entity.FilterItemTypeBean;

import java.lang.ref.WeakReference;

public abstract class FilterItemProvider<T extends FilterItemTypeBean> extends BaseProvider<T, HBaseViewHolder> {
    private boolean mExpandable;
    public WeakReference<FilterAdapter> adapterRef;

    public boolean isExpandable() {
        return mExpandable;
    }

    /**
     * Attaches only when there is no adapter yet or the earlier one has been collected, so the
     * first live adapter is kept. The weak reference does not keep the adapter alive.
     */
    public void attachAdapter(FilterAdapter adapter) {
        if (adapterRef == null || adapterRef.get() == null) {
            adapterRef = new WeakReference<FilterAdapter>(adapter);
        }
    }
}
