/*
 * A tab bar that holds a row of tab views supplied by a caller together with a status view;
 * setTabs replaces the row and refreshStatus reloads the status view.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.listview.F2QuickHandlerStatusView;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 标签栏布局
 */


public class GeekTabView extends LinearLayout {

    private LinearLayout tabContainer;
    private F2QuickHandlerStatusView statusView;

    public GeekTabView(Context context) {
        super(context);
        init(context);
    }

    public GeekTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GeekTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Inflated with a null root, so the layout's root parameters are ignored and addView falls
        // back to the defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_geek_contact_tab, null);
        tabContainer = view.findViewById(R.id.mTabContainer);
        statusView = view.findViewById(R.id.mStatusView);
        // The status view is refreshed once here at construction, and after that only through
        // refreshStatus.
        statusView.refresh();
        addView(view);
    }

    public void setTabs(List<View> tabs) {
        // Clearing first makes each call replace the earlier tabs; a null list leaves the row
        // empty.
        tabContainer.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every tab gets a 15dp right margin, which Scale.dip2px converts to pixels for the
        // screen's density.
        lp.rightMargin = Scale.dip2px(getContext(), (float) 15);
        if (tabs != null) {
            for (View tab : tabs) {
                tabContainer.addView(tab, lp);
            }
        }
    }

    public void refreshStatus() {
        statusView.refresh();
    }
}
