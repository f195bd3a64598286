/*
 * Finds a child of the holder's item view by id once and stores it as the item view's tag under
 * that same id, so later lookups reuse it instead of searching again.
 */
package com.mitera.bradelia.common.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolders {
    public static <T extends View> T findView(RecyclerView.ViewHolder holder, int id) {
        View item = holder.itemView;

        T childView = (T) item.getTag(id);
        if (childView == null) {
            childView = item.findViewById(id);
            item.setTag(id, childView);
        }
        return childView;
    }
}
