/*
 * Builds the row that holds a group-name filter and a quick-handle status view. It remembers the
 * views of the current row so that refreshViews can reach them from anywhere through the shared
 * instance. Each new row takes over the fields at once, and its attach listener takes them back
 * and refreshes whenever that row reattaches.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.Scale;

/**
 * Process-wide singleton, so the filter and status views it holds belong to the header last created
 * or attached to a window, and are dropped when that header is detached.
 */
public class F2HeaderHelper {
    private static F2HeaderHelper instance = new F2HeaderHelper();
    private F2GroupNameFilterView groupNameFilterView;
    private F2QuickHandlerStatusView statusView;

    private F2HeaderHelper() {

    }

    public static F2HeaderHelper getInstance() {
        return instance;
    }

    public View createLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        groupNameFilterView = new F2GroupNameFilterView(context);
        // Zero width with weight 1 lets the filter take all the width the status view leaves over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(groupNameFilterView, params);


        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusView = new F2QuickHandlerStatusView(context);
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(statusView, params);

        // AbsListView params fit the row as a list header. The fixed 50dp height replaces the
        // WRAP_CONTENT height given to the constructor.
        final AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        layoutParams.height = Scale.dip2px(context, 50f);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));

        linearLayout.setClickable(false);

        // Final copies let the listener restore or compare this row's own views even after another
        // row has replaced the fields.
        final F2GroupNameFilterView filterView = groupNameFilterView;
        final F2QuickHandlerStatusView quickStatusView = statusView;
        linearLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                groupNameFilterView = filterView;
                statusView = quickStatusView;
                // Refreshes skipped while the header was detached (e.g. scrolled off) are made up.
                refreshViews();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Fields are cleared only if this row still owns them, so a newer row's views are
                // not dropped when an older row detaches.
                if (groupNameFilterView == filterView) {
                    groupNameFilterView = null;
                }
                if (statusView == quickStatusView) {
                    statusView = null;
                }
            }
        });

        return linearLayout;
    }

    /**
     * The null checks make this a no-op while no row is attached; the skipped work is made up on
     * attach.
     */
    public void refreshViews() {
        if (statusView != null) {
            statusView.refresh();
        }
        if (groupNameFilterView != null) {
            groupNameFilterView.refreshTabs();
        }
    }
}
