/*
 * Renders the dynamic section title through the shared title provider and sends its see-all link
 * to the listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic;

import android.view.View;

import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;

/**
 * Boss动态，title
 */
public class DynamicTitleProvider extends ItemComTitleProvider {
    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_DYNAMIC_TITLE.getViewType();
    }

    @Override
    protected void onSeeAllClick(View view, ComItemType type, CBaseViewHolder helper) {
        if (getListener() != null) {
            getListener().onSeeAllClick();
        }
    }
}
