/*
 * Gives each registered item a stable integer id kept in a map keyed by the item itself, so
 * getItemId returns the same value for an object however the list is reordered. Subclasses must
 * register items before showing them and unregister them on removal.
 */
package com.mitera.bradelia.views.draggable;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class StableIdAdapter extends BaseAdapter implements Draggable {

    /**
     * Ids only increase; unregistering never frees or reuses a number.
     */
    private int nextId = 0;

    /**
     * Keyed by equals/hashCode, so two equal items share one entry, and the later registration's
     * id replaces the earlier one.
     */
    private HashMap<Object, Integer> idMap;

    public StableIdAdapter() {
        super();
        idMap = new HashMap<>();
    }

    protected void registerItem(Object item) {
        idMap.put(item, nextId++);
    }

    protected void registerItems(List<?> items) {
        for (Object item : items) {
            registerItem(item);
        }
    }

    @Override
    public final long getItemId(int position) {
        // A position outside the range of registered ids yields -1 instead of reaching the map.
        if (position < 0 || position >= idMap.size()) {
            return -1;
        }
        Object item = getItem(position);
        return idMap.get(item);
    }

    protected void unregisterItem(Object item) {
        idMap.remove(item);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
