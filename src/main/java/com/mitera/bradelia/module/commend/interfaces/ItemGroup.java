/*
 * Holds a title and a list of Disableable items copied from the constructor argument, so later
 * changes to that list do not reach the group; getItems returns the group's own list.
 */
package com.mitera.bradelia.module.commend.interfaces;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
    private final List<Disableable> items = new ArrayList<>();

    private String title;

    public ItemGroup(List<Disableable> items, String title) {
        this.items.addAll(items);
        this.title = title;
    }

    public List<Disableable> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
