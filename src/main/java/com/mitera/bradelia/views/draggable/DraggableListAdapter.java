/*
 * Holds the adapter's items in its own list and gives each one a stable id through the parent's
 * registry before it is shown. Adding or removing an item keeps the list and the id registry in
 * step and then refreshes the whole list. A drag move reorders only the list, so ids keep
 * following their objects.
 */
package com.mitera.bradelia.views.draggable;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class DraggableListAdapter extends StableIdAdapter {

    private ArrayList<Object> items;
    private Context context;
    private int dragFlags;

    public DraggableListAdapter(Context context, List<?> items, int dragFlags) {
        super();
        this.items = new ArrayList();
        this.context = context;
        this.dragFlags = dragFlags;
        // Registration runs before the items are copied in, so every displayed item already has an
        // id when getItemId is asked.
        initItems(items);
    }

    private void initItems(List<?> items) {
        registerItems(items);
        this.items.addAll(items);
    }

    public void addItem(Object item) {
        registerItem(item);
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item) {
        // Removes the first element equal to the argument, then drops its id; an item absent from
        // the list still has its id mapping removed.
        this.items.remove(item);
        unregisterItem(item);
        notifyDataSetChanged();
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getDragFlags() {
        return dragFlags;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move whose target index is at or past the end is ignored and triggers no refresh.
        if (toPosition < getCount()) {
            DragUtils.moveItem(items, fromPosition, toPosition);
            notifyDataSetChanged();
        }
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public boolean isDraggable(int position) {
        // Every position is draggable unless a subclass overrides this.
        return true;
    }
}
