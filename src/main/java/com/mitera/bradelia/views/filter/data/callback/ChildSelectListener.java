/*
 * Callback reporting a child chosen under a parent filter item, together with a set of selected
 * children.
 */
package com.mitera.bradelia.views.filter.data.callback;

import com.mitera.bradelia.views.filter.data.entity.FilterItemTypeBean;

import java.util.Set;

public interface ChildSelectListener<Child> {
    void onChildSelect(FilterItemTypeBean parent, int childPosition, Child childBean, Set<Child> selectedSet);
}
