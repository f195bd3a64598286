/*
 * Generic row holder for the search suggestion list. It keeps a panel view given at construction
 * and forwards taps on the whole row to an overridable onItemClick.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.holder;

import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.PanelView;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.SearchItemType;

/**
 * 搜索建议列表的一行，点击整行时交给 onItemClick，面板由 getPanel 取得。
 */
public class SuggestHolder<M extends SearchItemType, I extends PanelView> extends AbsHolder<M> {
    private final I panel;

    public SuggestHolder(View itemView, I panel) {
        super(itemView);
        this.panel = panel;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v);
            }
        });
    }

    public I getPanel() {
        return panel;
    }

    /**
     * Does nothing by default; subclasses override it to react to the row tap wired in the
     * constructor.
     */
    public void onItemClick(View view) {
    }
}
