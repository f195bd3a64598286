/*
 * Vertical list with one text row per preferential privilege, showing its discountTag. setData
 * replaces all rows, a null list leaves it empty, and null entries are skipped.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerPreferentialPrivilegeBean;

/**
 * 优惠特权列表：每条优惠一行
 */
public class PreferentialView extends LinearLayout {

    public PreferentialView(Context context) {
        this(context, null);
    }

    public PreferentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<ServerPreferentialPrivilegeBean> privileges) {
        // Cleared first so each call replaces the rows rather than appending to them.
        removeAllViews();
        if (privileges == null) {
            return;
        }
        for (ServerPreferentialPrivilegeBean bean : privileges) {
            if (bean == null) {
                continue;
            }
            MTextView row = new MTextView(getContext());
            row.setText(bean.discountTag);
            addView(row);
        }
    }
}
