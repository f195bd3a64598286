/*
 * Renders a TextItem row in the search suggestion list as a "more" entry. createViewHolder
 * inflates item_more into a MoreHolder, which shows the item's text and, when clicked, runs the
 * base holder's click handling and then asks the ExtendedPanel for its extra action.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.ExtendedPanel;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.TextItem;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.views.MTextView;

public class MoreGroupRenderer extends SearchSuggestRenderer<TextItem, MoreGroupRenderer.MoreHolder, ExtendedPanel> {

    public MoreGroupRenderer(Context context, ExtendedPanel panel) {
        super(context, panel);
    }

    @Override
    public MoreHolder createViewHolder(ViewGroup parent) {
        return new MoreHolder(inflate(R.layout.item_more, parent, false), getListener());
    }

    @Override
    public boolean canBind(ListItemModel model) {
        // Accepts every TextItem and checks nothing about its content.
        return model instanceof TextItem;
    }

    /**
     * The panel it receives is the renderer's listener, passed in from createViewHolder.
     */
    static class MoreHolder extends SuggestHolder<TextItem, ExtendedPanel> {
        MTextView tipsView;

        MoreHolder(View itemView, ExtendedPanel panel) {
            super(itemView, panel);
            tipsView = itemView.findViewById(R.id.tv_more_tips);
        }

        @Override
        public void bind(TextItem item) {
            super.bind(item);
            tipsView.setText(item.text);
        }

        @Override
        public void onItemClick(View view) {
            // The base click handling runs first, so the extra action always comes after it.
            super.onItemClick(view);
            getPanel().onExtraAction();
        }
    }
}
