/*
 * Declares a delegate for one kind of RecyclerView row: isItemSupported tests a DayProvider item,
 * and the delegate that accepts it creates and binds its own ViewHolder type.
 */
package com.mitera.bradelia.interviews.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.interview.invite.DayProvider;

public interface InterviewItemDelegate<D extends DayProvider, H extends RecyclerView.ViewHolder> {

    boolean isItemSupported(DayProvider item);

    H createViewHolder();

    void bindViewHolder(H holder, int position, D item);
}
