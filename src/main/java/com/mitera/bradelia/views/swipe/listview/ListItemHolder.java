/*
 * Plain mutable record that ties a list row's view to its data item, with a selection flag and a
 * visibility flag that starts true.
 */
package com.mitera.bradelia.views.swipe.listview;

import android.view.View;

public class ListItemHolder {
    public View view;
    public Object data;
    public boolean selected;
    public boolean visible = true;

    public ListItemHolder() {
    }

    public ListItemHolder(View view, Object data, boolean selected) {
        this.view = view;
        this.data = data;
        this.selected = selected;
    }

}
