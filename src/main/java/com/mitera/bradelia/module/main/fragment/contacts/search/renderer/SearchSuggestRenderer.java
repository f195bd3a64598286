/*
 * Narrows BaseRenderer for search suggestions: the model must be a SearchItemType and the holder a
 * SuggestHolder with the same model and panel types, so a holder can only call back into the panel
 * type its renderer was built with.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;

import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.PanelView;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.SearchItemType;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;

public abstract class SearchSuggestRenderer<M extends SearchItemType, VH extends SuggestHolder<M, I>, I extends PanelView>
        extends BaseRenderer<M, VH, I> {

    public SearchSuggestRenderer(Context context, I panel) {
        super(context, panel);
    }
}
