/*
 * Supplies the item count and one view per position to a keyword layout, plus a type value.
 */
package com.mitera.bradelia.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * ExpandableKeywordsView 的数据源：选项个数、每项的 View，以及收起时显示的行数（0 为不收起）。
 */
public interface ExpandableKeywordsAdapter {
    int getItemCount();

    View getItemView(ViewGroup parent, int position);

    int getViewType();
}
